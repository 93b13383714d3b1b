/*
 * Declares what a text engine offers: load, recognize one InputImage into Text, release; load and
 * process can throw MlKitException.
 */
package textrecognition;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.text.Text;

interface TextDetectorEngine {
    Text process(InputImage detectInImageRequest) throws MlKitException;

    void load() throws MlKitException;

    void release();
}
