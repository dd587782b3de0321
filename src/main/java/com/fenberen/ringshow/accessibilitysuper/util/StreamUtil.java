/*
 * Reads a stream to its end as text and leaves it open for the caller to close.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * The rest of the stream as UTF-8 text.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            // Copies only the n bytes that this read filled.
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps UTF-8 characters that are split across two reads whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
