/*
 * Reads a whole asset file as text, decoding with ENCODING and ending every line with
 * LINE_SEPARATOR. Both are public and not final, so changing them affects every later call.
 */
package com.brarinex.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String ENCODING = "UTF-8";
    public static String LINE_SEPARATOR = "\n";

    public static String readAssetFile(Context context, String filename) {
        AssetManager manager = context.getAssets();
        StringBuffer buffer = new StringBuffer();
        InputStream in;
        try {
            in = manager.open(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, ENCODING));

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a separator, so the result ends with one even when the file does
                // not, and CRLF line ends become "\n".
                buffer.append(line + LINE_SEPARATOR);
            }
            in.close();
        } catch (IOException e) {
            // On failure the text read so far is returned, which is empty if the open failed.
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
