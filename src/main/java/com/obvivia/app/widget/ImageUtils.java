/*
 * Decodes pictures at a reduced size and cuts round crops from them. Both decoders read only the
 * picture's bounds first, pick a power-of-two sample size from those bounds, then decode for real.
 * toRoundBitmap maps an on-screen circle back into the picture's own pixels and masks out
 * everything outside it.
 */
package com.obvivia.app.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ImageUtils {

    /**
     * Longest side that decodeSampledBitmapFromBytes aims at.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Doubles the factor while halving once more still leaves both sides at least the requested
     * size. For example, 4000x3000 toward 1280x1280 stops at 2 (2000x1500), since 4000/4 is below
     * 1280. A picture that is already smaller gives 1.
     */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes the file halved as often as it stays at least reqWidth x reqHeight; null if it is no
     * picture.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Cuts the on-screen circle out of a picture that fills the screen centre-cropped. circle is
     * the circle's bounds on screen; an empty one gives the picture back unchanged.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, Rect circle) {
        if (circle.width() <= 0) return bitmap;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // The larger factor makes the picture cover the whole screen, as a centre crop shows it.
        float scale = Math.max((float) dm.widthPixels / bitmap.getWidth(), (float) dm.heightPixels / bitmap.getHeight());
        // Removes the centring offset, then divides by the scale. For example, with a 1080x1920
        // screen and a 1280x960 picture, the scale is 2 and the offset is (1080-2560)/2 = -740, so
        // circle.left 240 maps to (240+740)/2 = 490.
        float left = (circle.left - (dm.widthPixels - bitmap.getWidth() * scale) / 2) / scale;
        float top = (circle.top - (dm.heightPixels - bitmap.getHeight() * scale) / 2) / scale;
        // Kept at least 1, because a zero-sized bitmap cannot be created.
        int size = Math.max(1, (int) (circle.width() / scale));
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The disc drawn above acts as a mask: SRC_IN keeps picture pixels only where the disc is
        // opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, -left, -top, paint);
        return out;
    }
}
