/*
 * Stand-in for Google ML Kit text recognition's client (TextRecognition, TextRecognizer of
 * com.google.android.gms:play-services-mlkit-text-recognition-common): the served client reads text
 * with Google Play services' on-device text model, which does not exist on the host (build/aapt.sh
 * leaves the served classes out). Only the members the app calls (and the project's textrecognition
 * package implements) are present, with the real names and signatures.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface TextRecognizer extends Closeable {
    Task<Text> process(InputImage image);

    Task<Text> process(MlImage image);

    /** From ML Kit's Detector interface. */
    int getDetectorType();

    /** From Play services' OptionalModuleApi. */
    Feature[] getOptionalFeatures();

    @Override
    void close();
}
