// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not
// served): PictureMimeType, the kinds of media the picker offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
