package textrecognition;

import vision.InputImage;
import exceptions.MlKitException;
import text.TextResult;

/**
 * Implemented by DefaultTextEngine and LegacyTextEngine, which EngineFactory chooses between.
 */
interface TextDetectorEngine {
    TextResult process(InputImage detectInImageRequest) throws MlKitException;

    void load() throws MlKitException;

    void release();
}
