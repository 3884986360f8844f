// Stand-in for PictureSelector's PictureSelectionModel: only the options this app sets.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * forResult writes a real PNG into the cache dir and delivers it, as the one picked image, to
 * onActivityResult.
 */
public class PictureSelectionModel {

    private static final int IMAGE_SIZE = 180;

    private final PictureSelector mSelector;
    private boolean mCompress;

    PictureSelectionModel(PictureSelector selector) {
        mSelector = selector;
    }

    // Options of the real picking screen; this stand-in has no such screen, so they only keep the chain going.
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    /**
     * This stub always returns exactly one image, whatever maxSelectNum and minSelectNum say,
     * while the real library lets the user pick up to the maximum.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) { return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel selectionMode(int selectionMode) { return this; }
    public PictureSelectionModel previewImage(boolean enable) { return this; }
    public PictureSelectionModel previewVideo(boolean enable) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean enable) { return this; }
    public PictureSelectionModel isCamera(boolean isCamera) { return this; }
    public PictureSelectionModel imageFormat(String suffix) { return this; }
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }
    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) { return this; }
    public PictureSelectionModel enableCrop(boolean enableCrop) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }
    public PictureSelectionModel isGif(boolean isGif) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean circle) { return this; }
    public PictureSelectionModel showCropGrid(boolean show) { return this; }
    public PictureSelectionModel openClickSound(boolean open) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel synOrAsy(boolean synOrAsy) { return this; }
    public PictureSelectionModel isDragFrame(boolean isDragFrame) { return this; }
    public PictureSelectionModel videoMaxSecond(int second) { return this; }
    public PictureSelectionModel videoMinSecond(int second) { return this; }
    public PictureSelectionModel recordVideoSecond(int second) { return this; }

    /** With compression on, the result carries a compressPath (here the same small file). */
    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /**
     * Writes a {@value #IMAGE_SIZE}x{@value #IMAGE_SIZE} PNG into the cache dir and, on the main
     * thread, delivers it with RESULT_OK and the given request code.
     */
    public void forResult(final int requestCode) {
        // No picking screen opens here, so the result is always RESULT_OK and never
        // RESULT_CANCELED, unlike the real library, where leaving the picker without choosing
        // cancels.
        Activity activity = mSelector.getActivity();
        File file = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(png(IMAGE_SIZE, IMAGE_SIZE));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed write throws at the caller of forResult, whereas the real library only
            // starts its picking activity at this point.
            throw new IllegalStateException("cannot write " + file, e);
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        String path = file.getAbsolutePath();
        media.add(new LocalMedia(path, mCompress ? path : null));
        final Intent data = new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mSelector.deliver(requestCode, data);
            }
        });
    }

    /** An RGB PNG with a colour gradient. */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
        for (int y = 0; y < height; y++) {
            deflater.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                deflater.write(x * 255 / width);
                deflater.write(y * 255 / height);
                deflater.write(160);
            }
        }
        deflater.close();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.writeByte(8); // bit depth
        ihdr.writeByte(2); // colour type: RGB
        ihdr.writeByte(0);
        ihdr.writeByte(0);
        ihdr.writeByte(0);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
