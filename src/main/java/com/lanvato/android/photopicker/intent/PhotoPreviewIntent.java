package com.lanvato.android.photopicker.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Intent that opens the picture at the current index of the photo paths in an image viewer
 * (ACTION_VIEW, type image/*). The library's own preview screen is not part of this project, so
 * the system viewer takes its place; the paths, the current index and the delete switch are also
 * put in the extras under the names a preview screen reads.
 */
public class PhotoPreviewIntent extends Intent {
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_DELETE = "extra_delete";

    private ArrayList<String> paths;
    private int currentItem;

    public PhotoPreviewIntent(Context packageContext) {
        super(Intent.ACTION_VIEW);
    }

    /**
     * 照片地址
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        this.paths = paths;
        putStringArrayListExtra(EXTRA_PHOTOS, paths);
        showCurrent();
    }

    /**
     * 当前照片的下标
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        putExtra(EXTRA_CURRENT_ITEM, currentItem);
        showCurrent();
    }

    /**
     * 是否可以删除
     */
    public void setDelete(boolean delete) {
        putExtra(EXTRA_DELETE, delete);
    }

    private void showCurrent() {
        if (paths != null && currentItem >= 0 && currentItem < paths.size()) {
            // The paths are picture addresses (http:// or content://).
            setDataAndType(Uri.parse(paths.get(currentItem)), "image/*");
        }
    }
}
