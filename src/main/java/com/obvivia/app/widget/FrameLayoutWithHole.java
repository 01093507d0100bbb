/*
 * Paints a flat colour over its whole area, erases a circle from it to leave a see-through hole,
 * then draws its children above; setHole supplies the colour and circle and requests a redraw.
 */
package com.obvivia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Covers its area with a colour, leaving a clear round hole; the children draw on top.
 */
public class FrameLayoutWithHole extends FrameLayout {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All zero until setHole runs; colour 0 is fully transparent, so nothing covers the area
     * before then.
     */
    private int color, radius, cx, cy;

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHole(int color, int radius, int cx, int cy) {
        this.color = color;
        this.radius = radius;
        this.cx = cx;
        this.cy = cy;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer lets CLEAR erase only the colour just drawn, not the content beneath
        // this view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(color);
        canvas.drawCircle(cx, cy, radius, clearPaint);
        canvas.restoreToCount(save);
        // Children draw after the layer is merged, so the hole never cuts through them.
        super.dispatchDraw(canvas);
    }
}
