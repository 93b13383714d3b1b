/*
 * Stand-in for CameraX (androidx.camera:camera-core / camera-lifecycle / camera-view), which is not
 * served here. There is no camera on the host: what the camera sees is set with
 * StandInCamera.show(bitmap), and each bound ImageAnalysis gets that picture as a frame.
 * Only the members the app calls are present, with the real names and signatures.
 */
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
