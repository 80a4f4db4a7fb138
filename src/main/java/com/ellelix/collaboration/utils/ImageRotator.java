/*
 * Reads a photo's EXIF orientation, rotates the decoded bitmap to match, and writes results under
 * BaseApplication.imagepath. rotate chains getRotationDegrees, BitmapFactory decoding,
 * rotateBitmap and a JPEG write, and returns the original file whenever there is nothing to rotate
 * or a step fails. saveBitmap writes any bitmap as PNG to the same directory.
 */
package com.ellelix.collaboration.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.ellelix.collaboration.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns photos upright by their EXIF orientation before upload or display.
 */
public class ImageRotator {

    public static int getRotationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees. Mirrored, transposed and undefined
            // orientations, as well as unreadable files, all count as 0, so such images are left
            // as they are.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 swaps width and height in the result; passing true for filter
        // smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as PNG under BaseApplication.imagepath and returns the file's path, or null. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(BaseApplication.imagepath);
        // A file with the same name is overwritten. If the directory cannot be made, opening the
        // stream throws an IOException and null is returned.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file itself when upright, else an upright JPEG copy of it. */
    public static File rotate(String path) {
        int degrees = getRotationDegrees(path);
        if (degrees == 0) {
            return new File(path);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return new File(path);
        }
        Bitmap upright = rotateBitmap(degrees, bitmap);
        // The copy is named "r_" plus the source name, so rotating the same photo twice overwrites
        // the earlier copy. It is written as JPEG at quality 90 whatever the source format.
        File out = new File(BaseApplication.imagepath, "r_" + new File(path).getName());
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            upright.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write falls back to the unrotated original.
            return new File(path);
        }
    }
}
