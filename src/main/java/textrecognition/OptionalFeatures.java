/*
 * Lists the Play services OCR features requested for a set of options, based on the client type
 * and the logging language option.
 */
package textrecognition;

import com.google.android.gms.common.Feature;
import com.google.mlkit.common.sdkinternal.OptionalModuleUtils;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

/**
 * The Play services optional module features a thin client needs for its script; a thick
 * (bundled) client needs none.
 */
final class OptionalFeatures {
    private OptionalFeatures() {
    }

    static Feature[] forOptions(TextRecognizerOptionsInterface options) {
        // A thick client gets the shared empty array, whatever its language option.
        if (options.getIsThickClient()) {
            return OptionalModuleUtils.EMPTY_FEATURES;
        }
        switch (options.getLoggingLanguageOption()) {
            case TextRecognizerOptionsInterface.LATIN_AND_CHINESE:
                // Each non-Latin script needs the common OCR feature plus its own, so
                // LATIN_AND_KOREAN gives two features; every call builds a new array.
                return new Feature[]{OptionalModuleUtils.FEATURE_OCR_COMMON, OptionalModuleUtils.FEATURE_OCR_CHINESE};
            case TextRecognizerOptionsInterface.LATIN_AND_DEVANAGARI:
                return new Feature[]{OptionalModuleUtils.FEATURE_OCR_COMMON, OptionalModuleUtils.FEATURE_OCR_DEVANAGARI};
            case TextRecognizerOptionsInterface.LATIN_AND_JAPANESE:
                return new Feature[]{OptionalModuleUtils.FEATURE_OCR_COMMON, OptionalModuleUtils.FEATURE_OCR_JAPANESE};
            case TextRecognizerOptionsInterface.LATIN_AND_KOREAN:
                return new Feature[]{OptionalModuleUtils.FEATURE_OCR_COMMON, OptionalModuleUtils.FEATURE_OCR_KOREAN};
            default:
                // Latin, or any other option, needs only the single general OCR feature.
                return new Feature[]{OptionalModuleUtils.FEATURE_OCR};
        }
    }
}
