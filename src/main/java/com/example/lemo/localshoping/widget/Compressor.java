/*
 * Shrinks an image file by a power-of-two sample size and re-encodes it into the destination
 * directory under the same name. The bounds are read first without decoding pixels, the sample
 * size is chosen from them, and only then is the bitmap decoded. The setters return this so they
 * can be chained before compressToFile.
 */
package com.example.lemo.localshoping.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: 按 2 的倍数缩小到接近 612x816, 按格式和质量写到目标目录下同名文件
 */
public class Compressor {
    private static final int maxWidth = 612;
    private static final int maxHeight = 816;
    private static final int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Compressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // The size doubles while either halved side still reaches its limit. For 3000x4000, 2 and
        // 4 pass but 8 gives 375x500, so it stops at 4 and decodes about 750x1000. A 600x800 image
        // stays at 1.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                || options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // Unreadable bounds leave the sides at -1, so the loop was skipped and this decode returns
        // null.
        if (bitmap == null) {
            throw new IOException("cannot decode " + imageFile);
        }
        File dir = new File(destinationDirectoryPath);
        dir.mkdirs();
        // A file of the same name already in the directory is overwritten.
        File out = new File(dir, imageFile.getName());
        FileOutputStream fos = new FileOutputStream(out);
        // Quality 80 applies to lossy formats such as JPEG; PNG ignores it.
        bitmap.compress(compressFormat, quality, fos);
        fos.close();
        return out;
    }
}
