// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves: a plain ImageView
// usable in layouts (dialog_custom_layout); it shows the picture without pinch-to-zoom.
package com.github.chrisbanes.photoview;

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
