/*
 * Part of the stand-in for Google ML Kit text recognition (see TextRecognition): not part of ML Kit.
 * There is no text model on the host: tests and the start command say with StandInText.show which
 * lines the picture held up to the recogniser shows, as StandInCamera.show says what the camera sees.
 */
package com.google.mlkit.vision.text;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInText {
    private static volatile List<String> lines = Collections.emptyList();

    private StandInText() {
    }

    /** The lines of text the picture in front of the recogniser shows (none: a picture without text). */
    public static void show(String... shown) {
        lines = Collections.unmodifiableList(Arrays.asList(shown));
    }

    static List<String> shown() {
        return lines;
    }
}
