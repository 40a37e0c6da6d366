/*
 * Text view that colors its text from the app-wide color configuration. Every constructor runs
 * init, which reads a colorTheme attribute, picks the first or second configured color (or a
 * resource default when no configuration is loaded) and sets it as the text color.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.util.Util;

public class TintedTextView extends MobildTextView {

	private int mColor;

	public TintedTextView(Context context) {
		super(context);
		init(null, 0);
	}

	public TintedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public TintedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// In the layout editor preview nothing is read, so the text keeps the color given in XML.
		if (!isInEditMode()) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TintedView, defStyle, 0);
			// 0 = primary color, 1 = secondary color (default)
			int colorTheme = a.getInt(R.styleable.TintedView_colorTheme, 1);
			// Recycled right after its only read, because a TypedArray is a pooled resource that
			// must be handed back.
			a.recycle();

			LumeAppsApplication app = (LumeAppsApplication) getContext().getApplicationContext();
			AppConf appConf = app.getAppConf();
			AppColor appColor;

			if (appConf != null) {
				appColor = appConf.getColors();
			} else {
				appColor = new AppColor();
				appColor.setColor1(Util.hexaToRgb(getResources().getColor(R.color.default_color1)));
				appColor.setColor2(Util.hexaToRgb(getResources().getColor(R.color.default_color2)));
			}

			// Any colorTheme other than 0 or 1 matches no case and leaves mColor at its initial 0.
			switch (colorTheme) {
				case 0:
					mColor = appColor.getColor1();
					break;
				case 1:
					mColor = appColor.getColor2();
					break;
			}

			invalidateThemeColor();
		}
	}

	private void invalidateThemeColor() {
		setTextColor(mColor);
	}

}
