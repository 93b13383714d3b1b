/*
 * Public text recognizer built on MobileVisionBase, which receives the TextRecognizerTask and
 * executor at construction. Construction also stores the options and reports one creation event.
 * Both process overloads hand the image straight to the base class's processBase.
 */
package textrecognition;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.Text;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.mlkit_vision_text_common.zzot;
import com.google.android.gms.internal.mlkit_vision_text_common.zzov;
import com.google.android.gms.internal.mlkit_vision_text_common.zzow;
import com.google.android.gms.internal.mlkit_vision_text_common.zzrx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsa;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuf;
import com.google.android.gms.tasks.Task;
import com.google.android.odml.image.MlImage;

import java.util.concurrent.Executor;

public final class TextRecognizerImpl extends MobileVisionBase<Text> implements TextRecognizer {

    private final TextRecognizerOptionsInterface options;

    TextRecognizerImpl(@NonNull TextRecognizerTask detector, @NonNull Executor executor, @NonNull zzuc reporter, @NonNull TextRecognizerOptionsInterface options) {
        super(detector, executor);

        this.options = options;
        zzow event = new zzow();
        // The thick-client flag selects zzot.zzc and otherwise zzot.zzb, matching
        // LineStyleOptions.
        event.zze(options.getIsThickClient() ? zzot.zzc : zzot.zzb);

        zzrx creationOptions = new zzrx();
        zzsa languageOptions = new zzsa();
        // LoggingConverter turns the logging language option into the value stored in zzsa, which
        // is nested in zzrx and then attached to the event.
        languageOptions.zza(LoggingConverter.toLanguageOption(options.getLoggingLanguageOption()));
        creationOptions.zze(languageOptions.zzc());

        event.zzh(creationOptions.zzf());

        // The event is sent once per constructed instance, so every getRecognizer call logs one
        // creation.
        reporter.zzd(zzuf.zzg(event, 1), zzov.zzg);
    }

    @Override
    public final int getDetectorType() {
        return 4;
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        // The optional features are derived from the options kept at construction.
        return OptionalFeatures.forOptions(options);
    }

    @Override
    @NonNull
    public final Task<Text> process(@NonNull InputImage image) {
        // Delegates to processBase of MobileVisionBase.
        return super.processBase(image);
    }

    @Override
    @NonNull
    public final Task<Text> process(@NonNull MlImage image) {
        // MlImage input takes the same processBase path as InputImage input.
        return super.processBase(image);
    }
}
