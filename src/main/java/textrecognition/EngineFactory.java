package textrecognition;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.android.gms.internal.mlkit_vision_text_common.zzun;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public final class EngineFactory extends com.google.mlkit.common.sdkinternal.LazyInstanceMap {
    private final com.google.mlkit.common.sdkinternal.MlKitContext contextSource;

    public EngineFactory(com.google.mlkit.common.sdkinternal.MlKitContext contextSource) {
        this.contextSource = contextSource;
    }

    /**
     * The argument must be TextRecognizerOptionsInterface. The chosen engine is always wrapped in a
     * TextRecognizerTask with the same reporter and options.
     */
    @Override
    protected final Object create(Object object) {
        TextDetectorEngine detectorEngine;
        TextRecognizerOptionsInterface options = (TextRecognizerOptionsInterface) object;
        zzuc reporter = zzun.zzb(options.getLoggingLibraryName());
        Context context = contextSource.getApplicationContext();
        // Older Play services versions use the legacy engine unless the thick client is requested
        if (GoogleApiAvailabilityLight.getInstance().getApkVersion(context) >= 204700000 || options.getIsThickClient()) {
            detectorEngine = new DefaultTextEngine(context, options, reporter);
        } else {
            detectorEngine = new LegacyTextEngine(context);
        }
        return new TextRecognizerTask(reporter, detectorEngine, options);
    }
}
