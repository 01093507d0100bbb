/*
 * ImageView that clips its drawing to a circle centered in the view, with a radius of half the
 * shorter side.
 */
package com.example.lemo.localshoping.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: 画图前按控件的内切圆裁剪
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused across draws, so it is cleared first; otherwise circles from earlier
        // sizes would pile up in it.
        path.reset();
        // For a 200x100 view, the circle is centered at (100, 50) with radius 50.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping comes before super.onDraw, so the image is drawn only inside the circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
