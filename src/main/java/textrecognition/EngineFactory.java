package textrecognition;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.android.gms.internal.mlkit_vision_text_common.zzun;

import text.TextRecognizerOptions;

public final class EngineFactory extends com.google.mlkit.common.sdkinternal.e {
    private final com.google.mlkit.common.sdkinternal.i_2 contextSource;

    public EngineFactory(com.google.mlkit.common.sdkinternal.i_2 contextSource) {
        this.contextSource = contextSource;
    }

    /**
     * The argument must be TextRecognizerOptions. The chosen engine is always wrapped in a
     * TextRecognizerTask with the same reporter and options.
     */
    @Override
    protected final Object create(Object object) {
        TextDetectorEngine detectorEngine;
        TextRecognizerOptions options = (TextRecognizerOptions) object;
        zzuc reporter = zzun.zzb(options.getLoggingName());
        com.google.mlkit.common.sdkinternal.i_2 contextSource = this.contextSource;
        boolean enabled = TextRecognizerTask.enabled;
        Context context = contextSource.b();
        // Older Play services versions use the legacy engine unless the thick client is requested
        if (GoogleApiAvailabilityLight.getInstance().getApkVersion(context) >= 204700000 || options.isThickClient()) {
            detectorEngine = new DefaultTextEngine(context, options, reporter);
        } else {
            detectorEngine = new LegacyTextEngine(context);
        }
        return new TextRecognizerTask(reporter, detectorEngine, options);
    }
}
