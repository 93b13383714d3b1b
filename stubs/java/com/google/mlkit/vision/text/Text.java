/*
 * Stand-in for Google ML Kit text recognition (com.google.mlkit:text-recognition), which is not
 * served here and has no OCR engine that runs on the JVM. The stand-in "reads" a picture through
 * the served QR decoder ZXing (com.google.zxing:core): the text of each QR code in the picture is
 * one recognised text block, so a receipt picture carries its printed text in a QR code. Only the
 * members the app calls are present, with the real names and signatures.
 */
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;
        private final Rect boundingBox;

        public TextBlock(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
