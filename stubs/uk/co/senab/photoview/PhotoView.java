// Stand-in for PhotoView (uk.co.senab.photoview), which no registry serves: a plain ImageView; the
// pinch-zoom gestures of the real one are left out.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
