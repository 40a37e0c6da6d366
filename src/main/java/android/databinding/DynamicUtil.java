/*
 * Resolves a color resource id to a color value through the given view's context, using the
 * support library's ContextCompat.
 */
package android.databinding;

import android.support.v4.content.ContextCompat;
import android.view.View;

public class DynamicUtil {

    public static int getColorFromResource(View root, int resId) {
        return ContextCompat.getColor(root.getContext(), resId);
    }
}
