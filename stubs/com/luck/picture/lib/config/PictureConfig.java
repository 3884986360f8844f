// Stand-in for PictureSelector's PictureConfig: only the constant this app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** selectionMode value for picking one item. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
