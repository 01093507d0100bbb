/*
 * Draws one circle outline centred in the view, in the colour and width given through its setters,
 * each of which redraws it.
 */
package com.obvivia.camera.cameralibrary.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around the capture circle, in the colour and stroke width set.
 */
public class ConfirmView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setStrokenWidth is called, the width stays 0, which Paint draws as a hairline.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokenWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke straddles the radius, so taking off half its width keeps the ring inside the
        // view: a 100 px view with a 10 px stroke gives r 45 and an outer edge at 50.
        float r = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
