/*
 * Feeds a RecyclerView with product cards built from a list of image data entries, all sharing one
 * layout. onCreateViewHolder inflates a card, and its holder finds the card's views once.
 * onBindViewHolder then fills in the picture through ImageLoader2, a shortened title, the price
 * and the sales count. A tap on the card goes to the listener together with that card's data.
 */
package com.obvivia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.f.ImageLoader2;
import com.obvivia.app.R;
import com.obvivia.app.widget.HomeImageView;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImageBean.ImageData> items;
    private LayoutInflater inflater;
    private OnShopClickListener clickListener;

    private String placeholder = "后台整合中，敬请期待！";

    /**
     * Keeps the caller's list itself, so getItemCount and bindItem see its current contents.
     */
    public ShopAdapter(Context context, List<ImageBean.ImageData> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public ShopViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View itemView;
        // Inflated against the parent without attaching it, so the layout's own params apply. The
        // type argument is not used, which gives a single card kind.
        itemView = inflater.inflate(R.layout.item_shop_fragment, parent, false);
        ShopViewHolder viewHolder = new ShopViewHolder(itemView);
        return viewHolder;
    }

    public void bindItem(ShopViewHolder holder, int position) {
        final ImageBean.ImageData item = items.get(position);

        ImageLoader2.getInstance().load2(context, item.getPic(), holder.imageView, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
        // Titles over 16 characters are cut to their first 16 and end in "...", so a 20-character
        // title shows as 19 characters.
        if (item.getTitle().length() > 16) {
            holder.titleView.setText(item.getTitle().substring(0, 16) + "...");
        } else {
            holder.titleView.setText(item.getTitle());
        }
        // The price gets a ¥ prefix and the sales count a suffix; a price of 9.9 and 120 sales
        // show as "¥9.9" and "120人付款".
        holder.priceView.setText("¥" + item.getPrice());
        holder.salesView.setText(item.getSales_num() + "人付款");

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setClickListener must run before any card is
                // tapped.
                clickListener.onShopClick(item);
            }
        });
    }

    public void setClickListener(OnShopClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShopViewHolder holder = (ShopViewHolder) viewHolder;
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface OnShopClickListener {
        void onShopClick(ImageBean.ImageData data);
    }

    /**
     * Finds its views once when created, so binding only sets values.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView titleView;
        HomeImageView imageView;
        TextView priceView;
        TextView salesView;

        public ShopViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_shop_layout);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            imageView = (HomeImageView) itemView.findViewById(R.id.image_view);
            priceView = (TextView) itemView.findViewById(R.id.price_view);
            salesView = (TextView) itemView.findViewById(R.id.count_view);
        }
    }
}
