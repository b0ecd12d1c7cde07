/*
 * Shrinks an image file, corrects it for its stored rotation and rewrites it as a JPEG aimed at
 * 100 KB or less. compress reads the rotation, measures the image without decoding its pixels and
 * picks a sample size that fits the maximum width and height. It then decodes, rotates, and lowers
 * the JPEG quality in compressToJpeg until the bytes fit. The result goes to the target file,
 * which may be the source itself.
 */
package com.yj.www.frameworks.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressUtil {
    public static void compress(File file, int maxWidth, int maxHeight) {
        // Writes the result over the source file.
        compress(file, file, maxWidth, maxHeight);
    }

    public static void compress(File sourceFile, File targetFile, int maxWidth, int maxHeight) {
        // A missing or non-file source, or a null target, is rejected before any work.
        if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile() || targetFile == null) {
            throw new IllegalArgumentException();
        }

        if (targetFile.isDirectory()) {
            // A directory target receives a file named after the source.
            targetFile = new File(targetFile, sourceFile.getName());
        }

        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        // Only 90 and 270 from ImageDispose swap the measured sides below.
        int degree = ImageDispose.readPictureDegree(sourceFile.getAbsolutePath());

        BitmapFactory.Options ops = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        ops.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), ops);

        int w;
        // A 90 or 270 degree rotation turns the stored width into the displayed height, so the
        // limits are checked against the sides as they will appear.
        if (degree == 90 || degree == 270) {
            w = ops.outHeight;
        } else {
            w = ops.outWidth;
        }

        int h;
        if (degree == 90 || degree == 270) {
            h = ops.outWidth;
        } else {
            h = ops.outHeight;
        }


        // Example: a 4000x3000 image with 1000x1000 limits gives 4 for width and 3 for height, so
        // 4 is used; BitmapFactory may round the value down to a power of two.
        int newSampleSize = 1;
        if (w > maxWidth) {
            newSampleSize = (int) Math.max(Math.ceil((double) w / maxWidth), newSampleSize);
        }
        if (h > maxHeight) {
            newSampleSize = Math.max((int) Math.ceil((double) h / maxHeight), newSampleSize);
        }

        ops.inSampleSize = newSampleSize;
        ops.inJustDecodeBounds = false;

        Bitmap bitmap1 = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), ops);

        // Rotation happens after sampling, so it works on the smaller bitmap.
        bitmap1 = ImageDispose.rotaingImageView(degree, bitmap1);

        // 1024 * 100 sets the limit at 102,400 bytes.
        byte[] jpeg = compressToJpeg(bitmap1, 1024 * 100);// 压缩
        bitmap1.recycle();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            out.write(jpeg);
        } catch (IOException e) {
            // A write failure is only printed, so the target may be left partial or unchanged.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts at quality 100 and steps down by 10 while above 10, then by 1: 100, 90, ..., 10, 9,
     * ..., 1. It stops at the first output within maxSize or at quality 1, and then returns the
     * last output even if it is still too large.
     */
    private static byte[] compressToJpeg(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            throw new IllegalArgumentException();
        }

        ByteArrayOutputStream bout = new ByteArrayOutputStream(bitmap.getByteCount());
        int quality = 100;
        compressBitmap(bitmap, quality, bout);

        while (bout.size() > maxSize && quality > 1) {
            if (quality > 10) {
                quality -= 10;
            } else {
                quality--;
            }

            // reset empties the buffer, so each attempt's bytes replace the previous attempt's
            // instead of following them.
            bout.reset();
            compressBitmap(bitmap, quality, bout);
        }

        return bout.toByteArray();
    }

    private static void compressBitmap(Bitmap bitmap, int quality, OutputStream outstream) {
        // Quality must lie between 1 and 100.
        if (bitmap == null || quality <= 0 || quality > 100 || outstream == null) {
            throw new IllegalArgumentException();
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
    }
}
