package com.obrovex.androidnew.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrovex.androidnew.core.ClerkApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked photo before it is uploaded.
 */
public class ImageUtils {

    /** Longest side, in pixels, the decoded image is sampled down to. */
    private static final float MAX_HEIGHT = 800f;
    private static final float MAX_WIDTH = 480f;
    /** JPEG quality is lowered in steps until the data is at most this many KB. */
    private static final int MAX_SIZE_KB = 100;

    /**
     * Decodes srcPath sampled down to about 480x800, compresses it as JPEG to at most 100 KB and
     * writes it to a new file in the app's cache folder. Returns the original file when the
     * image cannot be decoded or the copy cannot be written.
     */
    public static File getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize = 1;
        if (w >= h && w > MAX_WIDTH) {
            sampleSize = (int) (w / MAX_WIDTH);
        } else if (w < h && h > MAX_HEIGHT) {
            sampleSize = (int) (h / MAX_HEIGHT);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        File file = new File(ClerkApplication.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return new File(srcPath);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
