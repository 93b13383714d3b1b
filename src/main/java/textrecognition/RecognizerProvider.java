package textrecognition;

import androidx.annotation.NonNull;

import text.TextRecognizer;
import text.TextRecognizerOptions;

import com.google.android.gms.internal.mlkit_vision_text_common.zzun;

public final class RecognizerProvider {
    private final EngineFactory engineFactory;
    private final com.google.mlkit.common.sdkinternal.d_2 executorProvider;

    RecognizerProvider(@NonNull EngineFactory engineFactory, @NonNull com.google.mlkit.common.sdkinternal.d_2 executorProvider) {
        this.engineFactory = engineFactory;
        this.executorProvider = executorProvider;
    }

    @NonNull
    public final TextRecognizer getRecognizer(@NonNull TextRecognizerOptions options) {
        // Every call builds a new recognizer. The cast requires the factory to return a
        // TextRecognizerTask, as EngineFactory.create does. The executor is resolved from the
        // executor in the options.
        return new TextRecognizerImpl((TextRecognizerTask) engineFactory.get(options), executorProvider.a(options.getExecutor()), zzun.zzb(options.getLoggingName()),
                options);
    }
}
