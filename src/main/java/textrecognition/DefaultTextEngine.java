/*
 * Text recognition engine whose load always fails with MlKitException.UNAVAILABLE, so callers
 * never get a recognized Text from it.
 */
package textrecognition;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;

/**
 * The engine of Play services 20.47+ or the thick (bundled) client. Its recognizer lives in Google Play services'
 * optional text module or the bundled native library, neither of which exists on this host, so load and process
 * report the module as unavailable.
 */
final class DefaultTextEngine implements TextDetectorEngine {
    private final Context context;

    DefaultTextEngine(Context context, TextRecognizerOptionsInterface options, zzuc reporter) {
        this.context = context;
    }

    @Override
    public Text process(InputImage detectInImageRequest) throws MlKitException {
        // Because it loads first, processing fails with the same unavailable error as load and
        // never returns a result.
        load();
        throw new MlKitException("Text recognition module is not available", MlKitException.UNAVAILABLE);
    }

    @Override
    public void load() throws MlKitException {
        // Throws on every call and changes no state first, so a caller that retries load gets the
        // same error each time.
        throw new MlKitException("Text recognition module is not available", MlKitException.UNAVAILABLE);
    }

    @Override
    public void release() {
    }
}
