/*
 * Binds the views of a three-part title bar and reports clicks as LEFT, MIDDLE or RIGHT to one
 * registered listener. bindView must be called with a view holding the expected ids before any
 * click can arrive; it looks up every child and registers this object as click listener on the
 * left, middle and right containers. onClick then maps the clicked view to a position by identity
 * and forwards it.
 */
package com.android.baselibrary.g.a;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivia.app.R;

public class TitleBar implements View.OnClickListener {
    /**
     * 按钮所在位置
     */
    public enum ButtonPosition {
        LEFT,
        MIDDLE,
        RIGHT,
    }

    ;

    public interface OnTitleButtonClickListener {
        void onTitleButtonClicked(ButtonPosition position);
    }

    /**
     * 标题栏
     */
    protected RelativeLayout titleBarLayout;
    /**
     * 左边布局
     */
    protected RelativeLayout leftLayout;
    /**
     * 中间布局
     */
    protected RelativeLayout midLayout;
    /**
     * 右边布局
     */
    protected RelativeLayout rightLayout;
    /**
     * 左边小图标
     */
    protected ImageView leftIcon;
    /**
     * 左边大文字
     */
    protected TextView leftText;
    /**
     * 中边大文字
     */
    protected TextView midText;
    /**
     * 中边小文字
     */
    protected TextView midSubText;
    /**
     * 右边大文字
     */
    protected TextView rightText;
    /**
     * 右边小图标
     */
    protected ImageView rightIcon;
    /**
     * 左边自定义Frame
     */
    protected FrameLayout leftFrame;
    /**
     * 右边自定义Frame
     */
    protected FrameLayout rightFrame;

    private OnTitleButtonClickListener listener;

    private FragmentActivity activity;

    public TitleBar(FragmentActivity activity) {
        this.activity = activity;

    }

    public View rootView;

    /**
     * 加载各个控件资源
     *
     * @param v 上下文布局
     */
    public void bindView(View v) {
        rootView = v;
        // findViewById returns null for an absent id; the three containers are dereferenced below
        // and so must exist, while an absent icon, text or frame only leaves its field null.
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_id);
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.left_relative_layout);
        midLayout = (RelativeLayout) rootView.findViewById(R.id.mid_relative_layout);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.right_relative_layout);
        leftIcon = (ImageView) rootView.findViewById(R.id.left_icon_title);
        leftText = (TextView) rootView.findViewById(R.id.left_btn);
        midText = (TextView) rootView.findViewById(R.id.middle_text);
        midSubText = (TextView) rootView.findViewById(R.id.middle_sub_text);
        rightText = (TextView) rootView.findViewById(R.id.title_right_text);
        rightIcon = (ImageView) rootView.findViewById(R.id.title_right_image_view);
        leftFrame = (FrameLayout) rootView.findViewById(R.id.title_left_view);
        rightFrame = (FrameLayout) rootView.findViewById(R.id.title_right_view);


        // Only the containers are registered here; a child view reaches onClick only if this
        // object is also set as its click listener.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
    }

    /**
     * Holds one listener; a new one replaces the old, and null stops forwarding.
     */
    public void setOnTitleButtonClickListener(OnTitleButtonClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener == null)
            return;
        // Compares by reference with the bound views; any other view, midSubText and the frames
        // included, matches no branch and is ignored.
        if (v == leftIcon || v == leftText || v == leftLayout) {
            listener.onTitleButtonClicked(ButtonPosition.LEFT);
        } else if (v == midText || v == midLayout) {
            listener.onTitleButtonClicked(ButtonPosition.MIDDLE);
        } else if (v == rightIcon || v == rightText || v == rightLayout) {
            listener.onTitleButtonClicked(ButtonPosition.RIGHT);
        }
    }
}
