/*
 * Engine whose load and process both throw MlKitException.UNAVAILABLE on every call, in the same
 * way as DefaultTextEngine.
 */
package textrecognition;

import android.content.Context;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;

/**
 * The engine of older Play services versions (the legacy vision text module). That module does not exist on this
 * host, so load and process report it as unavailable.
 */
final class LegacyTextEngine implements TextDetectorEngine {
    private final Context context;

    LegacyTextEngine(Context context) {
        this.context = context;
    }

    @Override
    public Text process(InputImage detectInImageRequest) throws MlKitException {
        // Process calls load first, so it fails with the error from load and never returns a Text.
        load();
        throw new MlKitException("Text recognition module is not available", MlKitException.UNAVAILABLE);
    }

    @Override
    public void load() throws MlKitException {
        // No state changes before the throw, so repeated calls all behave the same.
        throw new MlKitException("Text recognition module is not available", MlKitException.UNAVAILABLE);
    }

    @Override
    public void release() {
    }
}
