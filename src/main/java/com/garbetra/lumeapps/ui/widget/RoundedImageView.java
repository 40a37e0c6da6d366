/*
 * Network image view that draws an oval border and an oval fill under the loaded image. Border and
 * fill colours come from XML, or from the app's first or second colour when the matching theme
 * attribute is 1 or 2. Both alphas are clamped to 0..255 when read from XML. onDraw rebuilds the
 * oval from the current size and border width on every pass, draws the stroke and then the fill,
 * and lets the superclass draw the image on top.
 */
package com.garbetra.lumeapps.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.AppConf;

public class RoundedImageView extends NetworkImageView {
    /**
     * The paints and the oval are reused on each draw, so onDraw allocates no objects.
     */
    private final Paint mStroke = new Paint();
    private final Paint mFill = new Paint();
    private final RectF mOval = new RectF();
    private float mBorderWidth;
    private int mBorderColor;
    private int mBorderAlpha;
    private int mFillColor;
    private int mFillAlpha;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LumeAppsApplication app = (LumeAppsApplication) context.getApplicationContext();
        final AppConf cnf = app.getAppConf();
        final AppColor colors = cnf.getColors();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);

        // With the default width of 0, the oval fills the whole view and Paint draws a zero-width
        // stroke as a one-pixel hairline.
        mBorderWidth = a.getDimension(R.styleable.RoundedImageView_roundBorderWidth, 0);
        // Clamped to a valid alpha: for example, 300 becomes 255 and -5 becomes 0.
        mBorderAlpha = a.getInt(R.styleable.RoundedImageView_roundBorderAlpha, 255);
        if (mBorderAlpha > 255) {
            mBorderAlpha = 255;
        } else if (mBorderAlpha < 0) {
            mBorderAlpha = 0;
        }
        // onDraw sets the alpha after the colour, so the colour's own alpha is replaced; the
        // default 0 drawn at alpha 255 comes out as opaque black.
        mBorderColor = a.getColor(R.styleable.RoundedImageView_roundBorderColor, 0);
        // Theme color: 1 = primary app color, 2 = secondary app color
        final int borderTheme = a.getInt(R.styleable.RoundedImageView_roundBorderTheme, 0);
        // Any theme value other than 1 or 2, including the default 0, keeps the XML colour.
        if (borderTheme != 0) {
            switch (borderTheme) {
                case 1:
                    mBorderColor = colors.getColor1();
                    break;
                case 2:
                    mBorderColor = colors.getColor2();
                    break;
            }
        }


        // Clamped the same way as the border alpha.
        mFillAlpha = a.getInt(R.styleable.RoundedImageView_roundFillAlpha, 255);
        if (mFillAlpha > 255) {
            mFillAlpha = 255;
        } else if (mFillAlpha < 0) {
            mFillAlpha = 0;
        }
        mFillColor = a.getColor(R.styleable.RoundedImageView_roundFillColor, 0);
        final int fillTheme = a.getInt(R.styleable.RoundedImageView_roundFillTheme, 0);
        if (fillTheme != 0) {
            switch (fillTheme) {
                case 1:
                    mFillColor = colors.getColor1();
                    break;
                case 2:
                    mFillColor = colors.getColor2();
                    break;
            }
        }

        // Returns the TypedArray to its pool; no attribute can be read from it after this.
        a.recycle();
    }

    /**
     * The setters only store the value and don't call invalidate, so changes show at the next
     * draw.
     */
    public void setBorderWidth(final float borderWidth) {
        this.mBorderWidth = borderWidth;
    }

    /**
     * Stored as given, without the 0..255 clamp applied to the XML value.
     */
    public void setBorderAlpha(final int borderAlpha) {
        this.mBorderAlpha = borderAlpha;
    }

    public void setBorderColor(final int borderColor) {
        this.mBorderColor = borderColor;
    }

    public void setFillColor(final int fillColor) {
        this.mFillColor = fillColor;
    }

    public void setFillAlpha(int alpha) {
        this.mFillAlpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scale type is forced to CENTER_INSIDE on every draw, overriding any value set
        // elsewhere.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Clear a margin for the border so it isn't clipped.
        mOval.left = mBorderWidth;
        mOval.top = mBorderWidth;
        // Example: a 100 by 100 view with border 4 gets the oval (4,4)-(96,96); the stroke is
        // centred on that edge, so it spans 2 to 6 pixels inward from each side.
        mOval.right = getWidth() - mBorderWidth;
        mOval.bottom = getHeight() - mBorderWidth;
        // Update the stroke.
        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setStrokeWidth(mBorderWidth);
        mStroke.setColor(mBorderColor);
        mStroke.setAlpha(mBorderAlpha);
        mStroke.setAntiAlias(true);
        canvas.drawOval(mOval, mStroke);
        // Update the fill.
        mFill.setStyle(Paint.Style.FILL);
        mFill.setColor(mFillColor);
        mFill.setAlpha(mFillAlpha);
        // The fill is drawn after the stroke and covers its inner half.
        canvas.drawOval(mOval, mFill);
        // The image is drawn last, on top of both ovals.
        super.onDraw(canvas);
    }
}
