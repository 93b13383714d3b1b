/*
 * Stand-in for CameraX (androidx.camera:camera-core / camera-lifecycle / camera-view). CameraX is
 * served, but it drives a device, and there is no camera on the host: what the camera sees is set with
 * StandInCamera.show(bitmap), and each bound ImageAnalysis gets that picture as a frame.
 * Only the members the app calls are present, with the real names and signatures.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    static ProcessCameraProvider getProvider() {
        return INSTANCE;
    }

    /** The process-wide provider, already available. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * The camera selector is ignored, and the lifecycle is checked only here. Frames go out at
     * once, even before the owner is started, and use cases stay bound after it is destroyed.
     * CameraX streams only while the owner is started and unbinds on destroy.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        synchronized (bound) {
            bound.addAll(Arrays.asList(useCases));
        }
        sendFrames();
        return new Camera() {
        };
    }

    public boolean isBound(UseCase useCase) {
        synchronized (bound) {
            return bound.contains(useCase);
        }
    }

    public void unbind(UseCase... useCases) {
        synchronized (bound) {
            bound.removeAll(Arrays.asList(useCases));
        }
    }

    public void unbindAll() {
        synchronized (bound) {
            bound.clear();
        }
    }

    void sendFrames() {
        List<UseCase> current;
        synchronized (bound) {
            current = new ArrayList<>(bound);
        }
        for (UseCase useCase : current) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).deliverFrame(StandInCamera.scene(), 0);
            }
        }
    }
}
