/*
 * Stand-in for Google ML Kit text recognition (com.google.mlkit:text-recognition), which is not
 * served here and has no OCR engine that runs on the JVM. The stand-in "reads" a picture through
 * the served QR decoder ZXing (com.google.zxing:core): the text of each QR code in the picture is
 * one recognised text block, so a receipt picture carries its printed text in a QR code. Only the
 * members the app calls are present, with the real names and signatures.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.QrDecoder;

import java.util.ArrayList;
import java.util.List;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer() {
            private boolean closed;

            @Override
            public Task<Text> process(InputImage image) {
                if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                List<Text.TextBlock> blocks = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                for (QrDecoder.Found found : QrDecoder.decode(image.getBitmapInternal())) {
                    blocks.add(new Text.TextBlock(found.text, found.box));
                    if (text.length() > 0) text.append('\n');
                    text.append(found.text);
                }
                return Tasks.forResult(new Text(text.toString(), blocks));
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
