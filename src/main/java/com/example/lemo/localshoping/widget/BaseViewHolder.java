/*
 * Row holder whose setters look up a view by id inside the row on every call and fill it with
 * text, a Glide image, a circle-cropped image or a video cover. Each setter casts the found view,
 * so an id of another view type throws ClassCastException.
 */
package com.example.lemo.localshoping.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 配合 BaseListAdapter 使用的 Holder, 按 id 给控件设置数据
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    public void setImageByUrl(int id, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) itemView.findViewById(id));
    }

    /**
     * 圆形头像
     */
    public void setImgTitle(int id, String url) {
        // GlideCircleTransform crops the centre square and paints it as a circle before the image
        // reaches the view.
        Glide.with(itemView.getContext()).load(url)
                .transform(new GlideCircleTransform(itemView.getContext()))
                .into((ImageView) itemView.findViewById(id));
    }

    /**
     * 视频封面
     */
    public void setVideo_img(int id, String url) {
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) itemView.findViewById(id);
        // The cover goes into the player's thumbImageView, so only its preview picture changes.
        Glide.with(itemView.getContext()).load(url).into(player.thumbImageView);
    }
}
