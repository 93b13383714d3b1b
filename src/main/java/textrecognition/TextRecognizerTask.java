/*
 * Fits a TextDetectorEngine into ML Kit's MLTask lifecycle: load, run and release pass straight
 * through to the engine, and log events are built from the thick-client flag in the options.
 * Errors from the engine reach the caller unchanged, so with engines that cannot load, both load
 * and run throw MlKitException.
 */
package textrecognition;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_text_common.zzes;
import com.google.android.gms.internal.mlkit_vision_text_common.zznw;
import com.google.android.gms.internal.mlkit_vision_text_common.zztr;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

/**
 * The recognition task run by TextRecognizerImpl: loads and releases the chosen engine and runs it
 * on each image. Log events are tagged thick or thin from the options.
 */
public class TextRecognizerTask extends MLTask<Text, InputImage> {
    /** Whether the task is used at all. */
    static boolean enabled = true;

    private final zzuc reporter;
    /**
     * getEngine returns this same field, so callers reach the exact instance this task drives.
     */
    private final TextDetectorEngine engine;
    private final TextRecognizerOptionsInterface options;

    TextRecognizerTask(@NonNull zzuc reporter, @NonNull TextDetectorEngine engine, @NonNull TextRecognizerOptionsInterface options) {
        this.reporter = reporter;
        this.engine = engine;
        this.options = options;
    }

    TextDetectorEngine getEngine() {
        return engine;
    }

    @Override
    public void load() throws MlKitException {
        engine.load();
    }

    @Override
    protected void release() {
        engine.release();
    }

    @Override
    public Text run(@NonNull InputImage image) throws MlKitException {
        // No caching: each call passes the image to the engine again.
        return engine.process(image);
    }

    /** The log event of one inference: thick or thin, with the input image options of details. */
    final zztr buildLogEvent(zzes details, int latencyMs, zznw timings) {
        // LineStyleOptions builds the event from the thick-client flag and details.zza(), and its
        // zza() returns the result.
        return new LineStyleOptions(options.getIsThickClient(), details.zza()).zza();
    }
}
