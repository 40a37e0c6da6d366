/*
 * Image view whose picture is tinted with the configured second app colour. Unlike the text
 * widgets, it applies no font helper.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.api.model.AppConf;

public class MobildImageView extends ImageView {


    public MobildImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public MobildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MobildImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // In the layout editor the image is shown untinted.
        if (!isInEditMode()) {

            LumeAppsApplication app = (LumeAppsApplication) getContext().getApplicationContext();
            AppConf appConf = app.getAppConf();

            int color2 = appConf.getColors().getColor2();
            // The int overload of setColorFilter uses SRC_ATOP, so opaque pixels take the colour
            // and transparent areas stay transparent.
            setColorFilter(color2);
        }
    }
}
