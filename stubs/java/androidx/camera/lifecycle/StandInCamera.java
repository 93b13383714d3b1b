/*
 * Stand-in for CameraX (androidx.camera:camera-core / camera-lifecycle / camera-view). CameraX is
 * served, but it drives a device, and there is no camera on the host: what the camera sees is set with
 * StandInCamera.show(bitmap), and each bound ImageAnalysis gets that picture as a frame.
 * Only the members the app calls are present, with the real names and signatures.
 */
package androidx.camera.lifecycle;

import android.graphics.Bitmap;

/**
 * What the host's only (imaginary) camera is pointed at. Not part of CameraX: tests and the
 * start command use it to hold a picture, e.g. a printed QR code, in front of the lens.
 */
public final class StandInCamera {
    private static volatile Bitmap scene;

    private StandInCamera() {
    }

    /** Points the camera at picture (null: at nothing) and sends it to every bound analysis. */
    public static void show(Bitmap picture) {
        scene = picture;
        ProcessCameraProvider.getProvider().sendFrames();
    }

    static Bitmap scene() {
        return scene;
    }
}
