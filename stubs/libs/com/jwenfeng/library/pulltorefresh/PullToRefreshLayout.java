// Stand-in for com.jwenfeng.pulltorefresh, not the real library: a layout around one content
// child. Pulling down while the child is at its top calls refresh(), pulling up while it is at its
// end calls loadMore(), each once the pull passes 60dp; the child stays moved aside (with a
// spinner in the gap) until finishRefresh()/finishLoadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final int trigger;
    private final ProgressBar header;
    private final ProgressBar footer;
    private View content;
    private BaseRefreshListener refreshListener;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = addIndicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addIndicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addIndicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(trigger * 2 / 3, trigger * 2 / 3, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated child is added after the two indicators.
        content = getChildAt(getChildCount() - 1);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        moveContent(0);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void moveContent(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, at most twice the trigger distance.
                float dy = Math.max(-2 * trigger, Math.min(2 * trigger, (ev.getY() - downY) / 2));
                moveContent(dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (offset >= trigger && refreshListener != null) {
                    state = REFRESHING;
                    moveContent(trigger);
                    header.setVisibility(VISIBLE);
                    refreshListener.refresh();
                } else if (offset <= -trigger && refreshListener != null) {
                    state = LOADING;
                    moveContent(-trigger);
                    footer.setVisibility(VISIBLE);
                    refreshListener.loadMore();
                } else {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                return true;
        }
        return false;
    }
}
