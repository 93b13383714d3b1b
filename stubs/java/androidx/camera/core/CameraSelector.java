/*
 * Stand-in for CameraX (androidx.camera:camera-core / camera-lifecycle / camera-view). CameraX is
 * served, but it drives a device, and there is no camera on the host: what the camera sees is set with
 * StandInCamera.show(bitmap), and each bound ImageAnalysis gets that picture as a frame.
 * Only the members the app calls are present, with the real names and signatures.
 */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);

    private final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer getLensFacing() {
        return lensFacing;
    }

    public static final class Builder {
        /**
         * The builder starts on the back lens here; CameraX's builder requires no lens until
         * requireLensFacing is called.
         */
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
