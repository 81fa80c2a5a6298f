// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): MyUtil.
package com.hprt.cp4lib.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class MyUtil {

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] fileToByteArray(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
