/*
 * Button whose text and outlined background switch between the two app colours when pressed. init
 * reads colorTheme, which defaults to 1, then takes the colours from the app configuration or,
 * when none is loaded, from the default colour resources passed through Util.hexaToRgb.
 * invalidateThemeColor then builds a ColorStateList for the text and a StateListDrawable of white
 * rectangles outlined in the matching colour. The text and the outline always use the same colour
 * in each state.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.Button;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.util.Util;

public class TintedBorderedButton extends Button {

    /**
     * When 1, the button shows color2 normally and color1 when pressed; any other value reverses
     * this.
     */
    private int mColorTheme;
    private AppColor mAppColor;

    public TintedBorderedButton(Context context) {
        super(context);
        init(null, 0);
    }

    public TintedBorderedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TintedBorderedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        if (!isInEditMode()) {
            // The font helper runs before the attributes are read, but only outside the layout
            // editor.
            MobildFontFamilyHelper.apply(this, attrs, defStyle);

            // defStyle is passed as defStyleAttr, so a theme-level style can supply colorTheme.
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.TintedView, defStyle, 0);

            mColorTheme = a.getInt(R.styleable.TintedView_colorTheme, 1);

            a.recycle();

            LumeAppsApplication app = (LumeAppsApplication) getContext().getApplicationContext();
            AppConf appConf = app.getAppConf();

            // With no configuration loaded, the colours fall back to the built-in defaults.
            if (appConf != null) {
                mAppColor = appConf.getColors();
            } else {
                mAppColor = new AppColor();

                int color1 = getResources().getColor(R.color.default_color1);
                int color2 = getResources().getColor(R.color.default_color2);

                mAppColor.setColor1(Util.hexaToRgb(color1));
                mAppColor.setColor2(Util.hexaToRgb(color2));
            }

            invalidateThemeColor();
        }
    }

    private void invalidateThemeColor() {

        int fillColor, strokeColor;

        // Example: with theme 1, text and border are color2 at rest and color1 while pressed.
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

        // Both state lists use the first matching entry, so the pressed entry must come before
        // WILD_CARD, which matches every state.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                StateSet.WILD_CARD
        };

        final int[] colors = new int[]{
                strokeColor,
                fillColor
        };

        final ColorStateList fontColors = new ColorStateList(states, colors);
        setTextColor(fontColors);

        final Resources res = getResources();

        final StateListDrawable drawable = new StateListDrawable();
        // Each state gets its own drawable, built with the stroke colour for that state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new StrokeShapeDrawable(strokeColor, res));
        drawable.addState(StateSet.WILD_CARD, new StrokeShapeDrawable(fillColor, res));
        setBackgroundDrawable(drawable);
    }

    /**
     * Rectangle drawable that ignores the paint it is handed and draws a white fill followed by a
     * coloured outline.
     */
    private static class StrokeShapeDrawable extends ShapeDrawable {

        private Paint mFillPaint;
        private Paint mStrokePaint;

        public StrokeShapeDrawable(final int strokeColor, final Resources res) {
            super(new RectShape());

            mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // The width comes from a dimension resource in pixels, and the stroke is centred on
            // the rectangle's edge.
            final int stroke = res.getDimensionPixelSize(R.dimen.stroke);
            mStrokePaint.setStrokeWidth(stroke);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setColor(strokeColor);

            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            // The fill is drawn first so the outline sits on top of it.
            shape.draw(canvas, mFillPaint);
            shape.draw(canvas, mStrokePaint);
        }
    }
}
