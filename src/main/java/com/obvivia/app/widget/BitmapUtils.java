package com.obvivia.app.widget;

import android.graphics.Bitmap;

import com.android.baselibrary.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera pictures into StoragePaths.sdcardAppDir.
 */
public class BitmapUtils {

    /**
     * Writes the round crop as "<name>.png" (PNG keeps the transparent corners); null on failure.
     */
    public static File saveBitmapAndGetFile(String name, Bitmap bitmap) {
        File file = new File(StoragePaths.sdcardAppDir, name + ".png");
        return write(file, bitmap, Bitmap.CompressFormat.PNG) ? file : null;
    }

    /**
     * Writes the preview picture "<name>PR.jpg", which the thumbnail and the gallery copy read.
     */
    public static void saveBitmap(String name, Bitmap bitmap) {
        write(new File(StoragePaths.sdcardAppDir, name + "PR.jpg"), bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static boolean write(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
