/*
 * Creates TextRecognizer instances from options. Each getRecognizer call takes the
 * TextRecognizerTask from the EngineFactory map and the executor chosen by the ExecutorSelector
 * for the options' executor. It builds a reporter from the logging library name and hands all of
 * them to a new TextRecognizerImpl.
 */
package textrecognition;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

import com.google.android.gms.internal.mlkit_vision_text_common.zzun;

public final class RecognizerProvider {
    private final EngineFactory engineFactory;
    private final com.google.mlkit.common.sdkinternal.ExecutorSelector executorProvider;

    RecognizerProvider(@NonNull EngineFactory engineFactory, @NonNull com.google.mlkit.common.sdkinternal.ExecutorSelector executorProvider) {
        this.engineFactory = engineFactory;
        this.executorProvider = executorProvider;
    }

    @NonNull
    public final TextRecognizer getRecognizer(@NonNull TextRecognizerOptionsInterface options) {
        return new TextRecognizerImpl((TextRecognizerTask) engineFactory.get(options), executorProvider.getExecutorToUse(options.getExecutor()), zzun.zzb(options.getLoggingLibraryName()),
                options);
    }
}
