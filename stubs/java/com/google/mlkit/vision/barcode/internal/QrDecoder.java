/*
 * Stand-in for Google ML Kit barcode scanning (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning): the served AARs detect with native Android libraries that
 * do not load on the host, so they are left out of the build. Pictures are read with the served QR
 * decoder ZXing (com.google.zxing:core); the scanner reports the QR codes in the picture. Only the
 * members the app calls are present, with the real names and signatures; InputImage is the real
 * one (com.google.mlkit:vision-common).
 */
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Finds and decodes the QR codes in a picture with ZXing. */
public final class QrDecoder {
    public static final class Found {
        public final String text;
        public final Rect box;

        Found(String text, Rect box) {
            this.text = text;
            this.box = box;
        }
    }

    private QrDecoder() {
    }

    public static List<Found> decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Found> found = new ArrayList<>();
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints)) {
                found.add(new Found(result.getText(), boxOf(result.getResultPoints())));
            }
        } catch (NotFoundException e) {
            // no code in the picture
        }
        return found;
    }

    private static Rect boxOf(ResultPoint[] points) {
        if (points == null || points.length == 0) return null;
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) continue;
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        return new Rect((int) left, (int) top, (int) right, (int) bottom);
    }
}
