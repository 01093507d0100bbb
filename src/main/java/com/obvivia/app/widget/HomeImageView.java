package com.obvivia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The module's picture view (thumbnails, goods and face pictures).
 */
public class HomeImageView extends ImageView {

    public HomeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
