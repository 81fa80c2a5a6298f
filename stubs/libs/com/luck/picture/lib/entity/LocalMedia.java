// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not
// served): LocalMedia, one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Keeps only path and compression fields; the library's LocalMedia also holds mime type and
 * duration.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
