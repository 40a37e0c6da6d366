/*
 * Fills the frame with a branding layout when the application configuration reports the app as
 * branded, and otherwise collapses the view to GONE. Tapping the inflated branding opens a fixed
 * web address through an ACTION_VIEW intent. Each of the four constructors runs init after its
 * superclass constructor, so the result is the same whichever one the inflater picks.
 */
package com.garbetra.lumeapps.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppConf;

public class BrandView extends FrameLayout {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public BrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // In the layout editor nothing is added and visibility is left as declared, so the preview
        // shows an empty frame.
        if (!isInEditMode()) {
            LumeAppsApplication app = (LumeAppsApplication) getContext().getApplicationContext();
            AppConf conf = app.getAppConf();
            if (conf.isBranded()) {
                // The null parent means the layout's own root layout params are ignored, and
                // addView gives the child the frame's default params instead.
                View brand = LayoutInflater.from(getContext()).inflate(R.layout.branding, null);
                brand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.vendor.example"));
                        getContext().startActivity(intent);
                    }
                });
                addView(brand);
            } else {
                // GONE rather than INVISIBLE, so an unbranded view takes no space in its parent.
                setVisibility(View.GONE);
            }
        }
    }
}
