package textrecognition;

import androidx.annotation.NonNull;

import vision.InputImage;
import detector.DetectorBase;
import text.TextRecognizer;
import text.TextRecognizerOptions;
import text.TextResult;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.mlkit_vision_text_common.zzot;
import com.google.android.gms.internal.mlkit_vision_text_common.zzov;
import com.google.android.gms.internal.mlkit_vision_text_common.zzow;
import com.google.android.gms.internal.mlkit_vision_text_common.zzrx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsa;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuf;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TextRecognizerImpl extends DetectorBase implements TextRecognizer {

    private final TextRecognizerOptions options;

    /**
     * Each instance reports exactly one creation event. It is tagged thick or thin and carries the
     * language option converted by LoggingConverter.
     */
    TextRecognizerImpl(@NonNull TextRecognizerTask detector, @NonNull Executor executor, @NonNull zzuc reporter, @NonNull TextRecognizerOptions options) {
        super(detector, executor);

        this.options = options;
        zzow event = new zzow();
        event.zze(options.isThickClient() ? zzot.TYPE_THICK : zzot.TYPE_THIN);

        zzrx creationOptions = new zzrx();
        zzsa languageOptions = new zzsa();
        languageOptions.zza(LoggingConverter.toLanguageOption(options.getLanguageOption()));
        creationOptions.zze(languageOptions.zzc());

        event.zzh(creationOptions.zzf());

        reporter.zzd(zzuf.zzg(event, 1), zzov.ON_DEVICE_TEXT_CREATE);
    }

    @Override
    public final int getDetectorType() {
        return 4;
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        // The optional features depend on the options, which is why they are kept after
        // construction.
        return OptionalFeatures.forOptions(options);
    }

    @Override
    @NonNull
    public final Task<TextResult> process(@NonNull InputImage image) {
        // Delegates to processImage of DetectorBase.
        return super.processImage(image);
    }
}
