/*
 * Turns gzip- or zlib-compressed bytes into UTF-8 text: each public method wraps the bytes in the
 * matching inflating stream, and readAll drains it.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Unpacks compressed response bodies for the log.
 */
public class ZipHelper {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private ZipHelper() {
    }

    public static String decompressGzip(byte[] compressed) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(compressed)));
    }

    public static String decompressZlib(byte[] compressed) throws IOException {
        // InflaterInputStream with its default Inflater expects a zlib header, not raw deflate
        // data.
        return readAll(new InflaterInputStream(new ByteArrayInputStream(compressed)));
    }

    /**
     * Copies 4096 bytes at a time until read returns -1. The stream is closed in finally even when
     * corrupt data throws an IOException.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Malformed UTF-8 sequences become replacement characters rather than an error.
        return new String(out.toByteArray(), UTF_8);
    }
}
