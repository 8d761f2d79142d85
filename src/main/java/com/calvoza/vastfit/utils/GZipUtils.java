package com.calvoza.vastfit.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compression of the data sent to the watch.
 */
public class GZipUtils {

    /**
     * The data gzip-compressed; with raw, a bare deflate stream without the gzip header and trailer.
     */
    public static byte[] compress(byte[] data, boolean raw) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (raw) {
                Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
                try (DeflaterOutputStream out = new DeflaterOutputStream(bos, deflater)) {
                    out.write(data);
                } finally {
                    deflater.end();
                }
            } else {
                try (GZIPOutputStream out = new GZIPOutputStream(bos)) {
                    out.write(data);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }
}
