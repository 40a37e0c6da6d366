/*
 * Button with a solid rectangular background that switches between the two app colours when
 * pressed, while the text stays white. init reads colorTheme, which defaults to 1, then takes the
 * colours from the app configuration or, when none is loaded, from the default colour resources
 * passed through Util.hexaToRgb. invalidateThemeColor then builds the pressed and default
 * backgrounds.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.Button;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.util.Util;

public class TintedButton extends Button {

    /**
     * When 1, the background is color2 at rest and color1 pressed; any other value reverses this.
     */
    private int mColorTheme;
    private AppColor mAppColor;

    public TintedButton(Context context) {
        super(context);
        init(null, 0);
    }

    public TintedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TintedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        if (!isInEditMode()) {
            MobildFontFamilyHelper.apply(this, attrs, defStyle);

            // defStyle is passed as defStyleAttr, so a theme style can set colorTheme.
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.TintedView, defStyle, 0);

            mColorTheme = a.getInt(R.styleable.TintedView_colorTheme, 1);

            a.recycle();

            final LumeAppsApplication app = (LumeAppsApplication) getContext().getApplicationContext();
            final AppConf appConf = app.getAppConf();

            // Falls back to the built-in default colours when no configuration is loaded.
            if (appConf != null) {
                mAppColor = appConf.getColors();
            } else {
                mAppColor = new AppColor();

                final int color1 = getResources().getColor(R.color.default_color1);
                final int color2 = getResources().getColor(R.color.default_color2);

                mAppColor.setColor1(Util.hexaToRgb(color1));
                mAppColor.setColor2(Util.hexaToRgb(color2));
            }

            invalidateThemeColor();

        }
    }

    private void invalidateThemeColor() {

        int fillColor, strokeColor;

        switch (mColorTheme) {
            case 1:
                fillColor = mAppColor.getColor2();
                strokeColor = mAppColor.getColor1();
                break;
            default:
                fillColor = mAppColor.getColor1();
                strokeColor = mAppColor.getColor2();
                break;
        }

        // The pressed entry must come before WILD_CARD, because the first matching state wins and
        // WILD_CARD matches every state.
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable(strokeColor));
        drawable.addState(StateSet.WILD_CARD, getDrawable(fillColor));
        setBackgroundDrawable(drawable);

        // White in every state, unlike the bordered button, whose text follows the state colours.
        setTextColor(Color.WHITE);
    }

    /**
     * Builds a new drawable on each call, so the two states never share a Paint.
     */
    private Drawable getDrawable(final int color) {

        final ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        final Paint paint = drawable.getPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        return drawable;
    }

}
