/*
 * Stand-in for Google ML Kit text recognition's client (TextRecognition, TextRecognizer of
 * com.google.android.gms:play-services-mlkit-text-recognition-common): the served client reads text
 * with Google Play services' on-device text model, which does not exist on the host (build/aapt.sh
 * leaves the served classes out). Reading a picture is the device's part: the recogniser answers with the
 * lines that whoever holds the picture says it shows (StandInText.show). Only the members the app
 * calls are present, with the real names and signatures; Text, InputImage and the options are the
 * served ones.
 */
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Arrays;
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
                // No positions are known: every box is the whole (upright) picture.
                boolean turned = image.getRotationDegrees() % 180 != 0;
                Rect box = new Rect(0, 0, turned ? image.getHeight() : image.getWidth(), turned ? image.getWidth() : image.getHeight());
                List<Point> corners = Arrays.asList(new Point(box.left, box.top), new Point(box.right, box.top),
                        new Point(box.right, box.bottom), new Point(box.left, box.bottom));
                List<Text.Line> lines = new ArrayList<>();
                for (String line : StandInText.shown()) {
                    lines.add(new Text.Line(line, box, corners, "und", null, new ArrayList<>(), 1f, 0f));
                }
                String text = String.join("\n", StandInText.shown());
                List<Text.TextBlock> blocks = new ArrayList<>();
                if (!lines.isEmpty()) blocks.add(new Text.TextBlock(text, box, corners, "und", null, lines));
                return Tasks.forResult(new Text(text, blocks));
            }

            @Override
            public Task<Text> process(MlImage image) {
                return Tasks.forException(new UnsupportedOperationException("MlImage"));
            }

            @Override
            public int getDetectorType() {
                return 4;
            }

            @Override
            public Feature[] getOptionalFeatures() {
                return new Feature[0];
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
