// Stand-in for Google Mobile Vision's Face (com.google.android.gms:play-services-vision), which no registry here
// serves: a face found in a frame.
package com.google.android.gms.vision.face;

public class Face {

    Face() {
    }
}
