/*
 * Encodes a string as a 200 by 200 black-and-white QR code bitmap with ZXing, adding a UTF-8
 * character-set hint only when the text needs it.
 */
package com.brarinex.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeGenerator {

    private static final String TAG = QrCodeGenerator.class.getSimpleName();

    private final String content;
    private final int size;

    public QrCodeGenerator(String content) {
        this.content = content;
        this.size=200;
    }

    private static String detectEncoding(CharSequence contents) {

        for (int i = 0; i < contents.length(); i++) {
            // A character above 0xFF does not fit the library's default single-byte encoding, so
            // UTF-8 is requested: "café" needs no hint, but "中" does. A null return means no hint.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }

        return null;
    }

    public Bitmap createQrBitmap() throws com.google.zxing.WriterException {
        // Null content gives a null bitmap rather than an exception.
        if (content == null) {
            return null;
        }

        Map<com.google.zxing.EncodeHintType, Object> hints = null;
        String encoding = detectEncoding(content);
        if (encoding != null) {
            hints = new EnumMap<com.google.zxing.EncodeHintType, Object>(com.google.zxing.EncodeHintType.class);
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, encoding);
        }

        com.google.zxing.common.BitMatrix result;
        try {
            result = new com.google.zxing.MultiFormatWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become black and clear ones white, stored row by row to match
                // setPixels' stride of width.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
