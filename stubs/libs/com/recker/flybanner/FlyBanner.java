// Stand-in for com.recker:flybanner, not the real library: shows the images of setImagesUrl one
// after another (every 3 s, loaded with Glide); a tap reports the shown position.
package com.recker.flybanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FlyBanner extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ImageView imageView;
    private final List<String> urls = new ArrayList<>();
    private int position;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % urls.size());
            postDelayed(this, INTERVAL);
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One ImageView that changes on a timer stands in for the library's swipeable pager, so
        // there is no swiping and there are no indicator points.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && !urls.isEmpty()) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setImagesUrl(List<String> imagesUrl) {
        removeCallbacks(next);
        urls.clear();
        urls.addAll(imagesUrl);
        if (urls.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        show(0);
        if (urls.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    private void show(int index) {
        position = index;
        Glide.with(getContext().getApplicationContext()).load(urls.get(index)).into(imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (urls.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
