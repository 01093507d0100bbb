/*
 * Binds each video entry into a recycled list row: a list-mode player with its thumbnail, the
 * title, the description, a follow label and two clickable texts whose taps go to the listener
 * given to setListener. getView rebinds every view on each call because rows are reused, and the
 * click handlers capture that call's position and entry. The follow label only reflects is_follow,
 * so it changes only when getView runs again with an entry whose value has changed.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.XF_VideoListBean;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频列表: 播放器, 标题, 简介, 关注 / 分享
 */
public class VideoListAdapter extends BaseAdapter {

    private List<XF_VideoListBean.DataBean> list;
    private Context context;
    /**
     * Null until setListener is called; the click handlers check it at tap time, so taps before
     * then are ignored.
     */
    private onListener listener;

    public VideoListAdapter(List<XF_VideoListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface onListener {
        /** 关注 / 取消关注, id 为视频 id */
        void OnZanListener(int position, int id);

        /** 分享 */
        void OnZhuanListener(int position);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one; every child view is looked up and reset below,
        // so nothing from the previous entry survives.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        JCVideoPlayerStandard player = view.findViewById(R.id.video_player);
        TextView title = view.findViewById(R.id.video_title);
        TextView desc = view.findViewById(R.id.video_desc);
        TextView zan = view.findViewById(R.id.video_zan);
        TextView zhuan = view.findViewById(R.id.video_zhuan);
        final XF_VideoListBean.DataBean item = list.get(position);
        // setUp runs on every bind so a reused row's player never keeps an older link or title.
        player.setUp(item.getLink(), JCVideoPlayer.SCREEN_LAYOUT_LIST, item.getTitle());
        Glide.with(context).load(item.getThumb()).centerCrop().into(player.thumbImageView);
        title.setText(item.getTitle());
        desc.setText(item.getDesc());
        // Only an is_follow of exactly 1 shows the followed text; any other value, including 0,
        // shows the plain follow text.
        zan.setText(item.getIs_follow() == 1 ? "已关注" : "关注");
        // A fresh handler is set on each bind, replacing the one left from the row's previous
        // position, and it passes the video id so the receiver need not look the entry up.
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnZanListener(position, item.getId());
                }
            }
        });
        zhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnZhuanListener(position);
                }
            }
        });
        return view;
    }
}
