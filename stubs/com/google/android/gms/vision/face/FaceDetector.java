// Stand-in for Google Mobile Vision's FaceDetector (com.google.android.gms:play-services-vision), which no registry
// here serves. A plain stand-in, not a detector: it finds one face in any frame that holds a decoded bitmap and
// none in a frame without one (a file that didn't decode as an image).
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {

    public static final int ALL_LANDMARKS = 1;

    private FaceDetector() {
    }

    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        if (frame.getBitmap() != null) {
            faces.put(0, new Face());
        }
        return faces;
    }

    public void release() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
