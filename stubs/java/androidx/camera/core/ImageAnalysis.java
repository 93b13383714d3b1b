/*
 * Stand-in for CameraX (androidx.camera:camera-core / camera-lifecycle / camera-view). CameraX is
 * served, but it drives a device, and there is no camera on the host: what the camera sees is set with
 * StandInCamera.show(bitmap), and each bound ImageAnalysis gets that picture as a frame.
 * Only the members the app calls are present, with the real names and signatures.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;
    // A frame is handed on only after the analyzer closed the previous one.
    private boolean frameOpen;

    ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (this) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    public void clearAnalyzer() {
        synchronized (this) {
            executor = null;
            analyzer = null;
        }
    }

    /** Called by the stand-in camera for each picture it sees while this use case is bound. */
    public void deliverFrame(final Bitmap picture, final int rotationDegrees) {
        final Executor frameExecutor;
        final Analyzer frameAnalyzer;
        synchronized (this) {
            // A frame that comes while the previous one is still open is dropped, whatever the
            // backpressure strategy. CameraX's STRATEGY_KEEP_ONLY_LATEST instead keeps the newest
            // such frame and hands it over once the open one is closed.
            if (analyzer == null || executor == null || frameOpen || picture == null) return;
            frameOpen = true;
            frameExecutor = executor;
            frameAnalyzer = analyzer;
        }
        final long timestamp = System.nanoTime();
        frameExecutor.execute(() -> frameAnalyzer.analyze(new ImageProxy() {
            private boolean closed;

            @Override
            public void close() {
                synchronized (ImageAnalysis.this) {
                    if (closed) return;
                    closed = true;
                    frameOpen = false;
                }
            }

            @Override
            public int getWidth() {
                return picture.getWidth();
            }

            @Override
            public int getHeight() {
                return picture.getHeight();
            }

            @Override
            public ImageInfo getImageInfo() {
                return new ImageInfo() {
                    @Override
                    public int getRotationDegrees() {
                        return rotationDegrees;
                    }

                    @Override
                    public long getTimestamp() {
                        return timestamp;
                    }
                };
            }

            @Override
            public Bitmap toBitmap() {
                return picture;
            }
        }));
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
