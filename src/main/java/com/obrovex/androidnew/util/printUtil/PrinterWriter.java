package com.obrovex.androidnew.util.printUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Collects one ESC/POS ticket as bytes: text (GBK, the charset of Chinese thermal printers),
 * alignment, bold, character size, separator lines, raster images and the paper cut.
 * Subclasses give the paper's sizes: how many separator characters fill a line, how many
 * half-width characters fit a line at each size, and the widest image in dots.
 */
public abstract class PrinterWriter {

    /** Largest number of image rows sent in one raster command. */
    public static final int HEIGHT_PARTING_DEFAULT = 255;

    private static final Charset CHARSET = Charset.forName("GBK");

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    private ByteArrayOutputStream bos;
    private int heightParting;

    public PrinterWriter() throws IOException {
        this(HEIGHT_PARTING_DEFAULT);
    }

    /**
     * heightParting: image rows per raster command, 1 to 255; other values give 255.
     */
    public PrinterWriter(int heightParting) throws IOException {
        setHeightParting(heightParting);
        bos = new ByteArrayOutputStream();
        // ESC @: initialise the printer.
        write(new byte[]{ESC, 0x40});
    }

    /**
     * Number of separator characters ("─", double width) in printLine().
     */
    protected abstract int getLineWidth();

    /**
     * Number of half-width characters that fit on one line at the given size (see setFontSize).
     */
    protected abstract int getLineStringWidth(int textSize);

    /**
     * Widest image, in dots; wider images are scaled down.
     */
    protected abstract int getDrawableMaxWidth();

    public void setHeightParting(int heightParting) {
        if (heightParting <= 0 || heightParting > HEIGHT_PARTING_DEFAULT) {
            this.heightParting = HEIGHT_PARTING_DEFAULT;
        } else {
            this.heightParting = heightParting;
        }
    }

    /**
     * Printed width of str in half-width characters: ASCII counts 1, everything else (Chinese,
     * full-width) 2.
     */
    public int getStringWidth(String str) {
        if (str == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            width += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    public void setAlignCenter() throws IOException {
        // ESC a n: 0 left, 1 centre, 2 right.
        write(new byte[]{ESC, 0x61, 1});
    }

    public void setAlignLeft() throws IOException {
        write(new byte[]{ESC, 0x61, 0});
    }

    public void setEmphasizedOn() throws IOException {
        // ESC E n: bold on (1) or off (0).
        write(new byte[]{ESC, 0x45, 1});
    }

    public void setEmphasizedOff() throws IOException {
        write(new byte[]{ESC, 0x45, 0});
    }

    /**
     * size 0 is normal; size n (up to 7) is n+1 times as wide and as high.
     */
    public void setFontSize(int size) throws IOException {
        if (size < 0) {
            size = 0;
        } else if (size > 7) {
            size = 7;
        }
        // GS ! n: width factor in the high nibble, height factor in the low nibble.
        write(new byte[]{GS, 0x21, (byte) ((size << 4) | size)});
    }

    public void print(String string) throws IOException {
        if (string == null) {
            return;
        }
        write(string.getBytes(CHARSET));
    }

    public void printLineFeed() throws IOException {
        write(new byte[]{LF});
    }

    /**
     * A separator line across the paper, without line feed.
     */
    public void printLine() throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < getLineWidth(); i++) {
            line.append('─');
        }
        print(line.toString());
    }

    /**
     * Prints the bitmap resource id as a black and white raster image, centred by the current
     * alignment, followed by a line feed. An image that cannot be decoded prints nothing.
     */
    public void printDrawable(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            return;
        }
        int maxWidth = getDrawableMaxWidth();
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, Math.round(bitmap.getHeight() * (float) maxWidth / bitmap.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        int[] pixels = new int[width];
        for (int top = 0; top < height; top += heightParting) {
            int rows = Math.min(heightParting, height - top);
            // GS v 0 m xL xH yL yH: raster bit image, x in bytes, y in dots.
            write(new byte[]{GS, 0x76, 0x30, 0,
                    (byte) (bytesPerRow & 0xFF), (byte) ((bytesPerRow >> 8) & 0xFF),
                    (byte) (rows & 0xFF), (byte) ((rows >> 8) & 0xFF)});
            byte[] data = new byte[bytesPerRow * rows];
            for (int y = 0; y < rows; y++) {
                bitmap.getPixels(pixels, 0, width, 0, top + y, width, 1);
                for (int x = 0; x < width; x++) {
                    if (isDark(pixels[x])) {
                        data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            write(data);
        }
        bitmap.recycle();
        printLineFeed();
    }

    /**
     * Feeds the paper to the cutter and cuts it, leaving one point uncut.
     */
    public void feedPaperCutPartial() throws IOException {
        // GS V 66 n: feed n dots, then partial cut.
        write(new byte[]{GS, 0x56, 66, 0});
    }

    /**
     * Everything written so far; the writer cannot be used afterwards.
     */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }

    private void write(byte[] data) throws IOException {
        if (bos == null) {
            throw new IOException("PrinterWriter is closed");
        }
        bos.write(data);
    }

    /**
     * Transparent pixels count as white; others are dark when their luminance is below half.
     */
    private static boolean isDark(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int gray = (int) (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114);
        return gray < 128;
    }
}
