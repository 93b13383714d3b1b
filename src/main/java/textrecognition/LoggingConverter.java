/*
 * Translates the integer logging language option from the options into the zzsb value that log
 * events use.
 */
package textrecognition;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsb;

/**
 * Maps the logging language option (1..8) of the options to the logged language value.
 */
final class LoggingConverter {
    private LoggingConverter() {
    }

    static zzsb toLanguageOption(int option) {
        switch (option) {
            case 1: return zzsb.zzb;
            case 2: return zzsb.zzc;
            case 3: return zzsb.zzd;
            case 4: return zzsb.zze;
            case 5: return zzsb.zzf;
            case 6: return zzsb.zzg;
            case 7: return zzsb.zzh;
            case 8: return zzsb.zzi;
            // Any option outside 1 to 8, such as 0 or 9, falls back to zzsb.zza instead of
            // failing.
            default: return zzsb.zza;
        }
    }
}
