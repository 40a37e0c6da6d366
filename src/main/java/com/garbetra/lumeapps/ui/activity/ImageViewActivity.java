/*
 * Shows a bitmap full screen in a zoomable PhotoView. The static open method writes the
 * ImageView's bitmap as a PNG named "tmp.png" in the cache directory. It then starts this activity
 * with a scale-up animation from the view's position, and onCreate reads the same file back. The
 * file is the only channel between the two, so each open overwrites the image the next launch
 * shows.
 */
package com.garbetra.lumeapps.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // black navigation bar behind the full-screen image
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set before super.onCreate; API 21 is the first level that has setNavigationBarColor.
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }

        super.onCreate(savedInstanceState);

        File bitmapFile = new File(getCacheDir(), "tmp.png");
        Bitmap bmp = null;

        try (FileInputStream in = new FileInputStream(bitmapFile)) {
            // A missing file is caught here, and an undecodable file makes decodeStream return
            // null; both cases end in finish below.
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bmp != null) {
            PhotoView photoView = new PhotoView(this);
            photoView.setImageBitmap(bmp);

            FrameLayout frame = new FrameLayout(this);
            frame.setBackgroundColor(Color.parseColor("#050505"));
            frame.addView(photoView);

            setContentView(frame);
        } else {
            finish();
        }
    }

    public static void open(Activity activity, ImageView imageView) {
        if (imageView != null) {
            Drawable d = imageView.getDrawable();

            // Only bitmap-backed drawables can be saved; a null view or any other drawable type
            // does nothing.
            if (d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) d).getBitmap();

                File bitmapFile = new File(activity.getCacheDir(), "tmp.png");

                try (FileOutputStream out = new FileOutputStream(bitmapFile)) {
                    // The quality value has no effect for PNG, which is lossless.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

                    Intent intent = new Intent(activity, ImageViewActivity.class);

                    int[] point = new int[2];
                    // The window coordinates of the view's top-left corner give the start
                    // rectangle of the zoom animation.
                    imageView.getLocationInWindow(point);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                            imageView, point[0], point[1],
                            imageView.getWidth(), imageView.getHeight());

                    ActivityCompat.startActivity(activity, intent, options.toBundle());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
