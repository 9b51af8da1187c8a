/*
 * Reads a whole asset into memory as UTF-8 text; a missing asset or failed read reaches the caller
 * as IOException.
 */
package com.priberio.photocollage.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadJson {

    /**
     * Reads a file from the app's assets as UTF-8 text.
     */
    public static String readText(Context context, String assetFileName) throws IOException {
        InputStream in = context.getAssets().open(assetFileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // A read may fill only part of the buffer, so just n bytes are copied; -1 marks the
            // end.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
