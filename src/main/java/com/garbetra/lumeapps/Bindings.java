package com.garbetra.lumeapps;

import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.Coordinate;
import com.garbetra.lumeapps.util.IntentUtil;
import com.garbetra.lumeapps.util.Util;
import com.squareup.picasso.Picasso;

/**
 * A class to house the custom databinding attributes.
 */
public final class Bindings {
  private final static String TAG = "Bindings";
  private Bindings() {
  }

  @BindingAdapter("tint")
  public static void tint(ImageView imageView, int color) {
    imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  @BindingAdapter("imageUrl")
  public static void imageUrl(ImageView imageView, String url) {
    VolleySingleton.getPicassoInstance()
                   .load(url)
                   .into(imageView);
  }

  @BindingAdapter(value = {"imageUrl", "placeholder"})
  public static void imageUrl(ImageView imageView, String url, Drawable placeholder) {
    VolleySingleton.getPicassoInstance()
                   .load(url)
                   .placeholder(placeholder)
                   .into(imageView);
  }

  @BindingAdapter(value = {"imageUrl2", "placeholder"})
  public static void imageUrl2(ImageView imageView, String url, Drawable placeholder) {
    Picasso.with(imageView.getContext())
           .load(url)
           .fit()
           .placeholder(placeholder)
           .into(imageView);
  }

  /**
   * Sets {@link DrawableCompat#setTint(Drawable, int)} on all of the compound drawables of the
   * {@link TextView} with the {@code color} specified in the expression
   *
   * @param textView - The {@link TextView} whose compound drawables are tinted
   * @param color    - The value of the '{@code drawableTint}' attribute in the layout XML
   */
  @BindingAdapter({"drawableTint"})
  public static void drawableTint(TextView textView, @ColorRes int color) {
    // get the compound drawables of the text view
    Drawable[] compoundDrawables = textView.getCompoundDrawables();
    // tint each present drawable with the passed color
    for (Drawable compoundDrawable : compoundDrawables) {
      if (compoundDrawable != null) {
        DrawableCompat.setTint(compoundDrawable, color);
      }
    }
  }

  @BindingAdapter("makeCall")
  public static void makeCall(View view, String phoneNumber) {
    IntentUtil.tapToDial(view, phoneNumber);
  }

  @BindingAdapter("getDirections")
  public static void getDirections(ImageButton view, Coordinate coordinate) {
    IntentUtil.openGetDirections(view, coordinate.getLatitude(), coordinate.getLongitude());
  }

  @BindingAdapter("applyTint")
  public static void applyTint(ImageView view, int color) {
    AppColor colors = Util.getAppColor(view.getContext());
    view.setColorFilter(colors.getColor2(), PorterDuff.Mode.SRC_IN);
  }

}
