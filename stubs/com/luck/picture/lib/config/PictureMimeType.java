// Stand-in for PictureSelector's PictureMimeType: only the members this app uses.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    /** The "images only" choice for openGallery. */
    public static int ofImage() {
        return 1;
    }
}
