/*
 * Edit field that applies the shared font helper and tints its links with the configured second
 * app colour. Each constructor forwards its attributes and default style to init; the one-argument
 * form passes null and 0.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.api.model.AppConf;

public class MobildEditText extends EditText {

    private boolean mCheckIsTextEditor = true;

    public MobildEditText(Context context) {
        super(context);
        init(null, 0);
    }

    public MobildEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MobildEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // Only outside the layout editor; the preview keeps the XML font and colours.
        if (!isInEditMode()) {
            MobildFontFamilyHelper.apply(this, attrs, defStyle);

            LumeAppsApplication app = (LumeAppsApplication) getContext().getApplicationContext();
            AppConf appConf = app.getAppConf();

            // With no configuration loaded, only the font is applied and links keep their default
            // colour.
            if (appConf != null) {
                int color2 = appConf.getColors().getColor2();
                setLinkTextColor(color2);

                // Redraws so the link colour change takes effect at once.
                invalidate();
            }
        }
    }
}
