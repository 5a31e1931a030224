// Stand-in for Google Mobile Vision's Frame (com.google.android.gms:play-services-vision), which no registry here
// serves: the image handed to a detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        /**
         * Unlike the library, build here never throws when no bitmap was set.
         */
        public Frame build() {
            return frame;
        }
    }
}
