/*
 * Stand-in for CameraX (androidx.camera:camera-core / camera-lifecycle / camera-view). CameraX is
 * served, but it drives a device, and there is no camera on the host: what the camera sees is set with
 * StandInCamera.show(bitmap), and each bound ImageAnalysis gets that picture as a frame.
 * Only the members the app calls are present, with the real names and signatures.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    /**
     * The view stays an empty FrameLayout; unlike CameraX's PreviewView it never shows a camera
     * image.
     */
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
