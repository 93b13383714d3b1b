/*
 * Holds a thick-client flag and a zzou value, and turns them into a zztr on demand through zza.
 */
package textrecognition;

import com.google.android.gms.internal.mlkit_vision_text_common.zzot;
import com.google.android.gms.internal.mlkit_vision_text_common.zzou;
import com.google.android.gms.internal.mlkit_vision_text_common.zzow;
import com.google.android.gms.internal.mlkit_vision_text_common.zzru;
import com.google.android.gms.internal.mlkit_vision_text_common.zztr;
import com.google.android.gms.internal.mlkit_vision_text_common.zzub;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuf;

public final class LineStyleOptions implements zzub {

    public final boolean thick;
    public final zzou options;

    public LineStyleOptions(boolean thick, zzou options) {
        this.thick = thick;
        this.options = options;
    }

    @Override
    public final zztr zza() {
        zzow event = new zzow();

        // True selects zzot.zzc and false selects zzot.zzb, the same choice TextRecognizerImpl
        // makes from getIsThickClient.
        event.zze(thick ? zzot.zzc : zzot.zzb);

        zzru details = new zzru();
        // The stored zzou goes into a fresh zzru, whose zzc result is attached to the event before
        // zzuf.zzf wraps it.
        details.zzb(options);
        event.zzg(details.zzc());
        return zzuf.zzf(event);
    }
}
