/*
 * Adapts a TextRecognizerTask to a callback shape: detect casts its input to zzes and forwards it,
 * with the latency and details, to the task's buildLogEvent.
 */
package textrecognition;

import com.google.android.gms.internal.mlkit_vision_text_common.zzes;
import com.google.android.gms.internal.mlkit_vision_text_common.zznw;
import com.google.android.gms.internal.mlkit_vision_text_common.zztr;

public final class DetectorBridge {
    public final TextRecognizerTask detector;

    public DetectorBridge(TextRecognizerTask detector) {
        this.detector = detector;
    }

    public final zztr detect(Object object, int latencyMs, zznw details) {
        return detector.buildLogEvent((zzes) object, latencyMs, details);
    }
}
