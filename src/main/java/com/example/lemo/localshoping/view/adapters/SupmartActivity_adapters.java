/*
 * Holds a list of image data beans for a RecyclerView and reports its item count from that list.
 * The inner holders One and Two each look up a fixed set of title, text and image views by id in
 * the row view passed to them. A callback of type MM can be stored through HH; its MY method takes
 * a view and a title string.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.beans.Image_Info;
import com.example.lemo.localshoping.view.supmartsssss.Supmart_SYActivity;

import java.util.List;

public class SupmartActivity_adapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Image_Info.DataBean> ressult;
    private Context context;


    /**
     * The activity is kept only as a plain Context.
     */
    public SupmartActivity_adapters(Supmart_SYActivity context, List<Image_Info.DataBean> ressult) {
        this.context = context;
        this.ressult = ressult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return ressult.size();
    }

    private MM mm;

    /**
     * Replaces any callback stored earlier.
     */
    public void HH(MM mm) {
        this.mm = mm;
    }


    /**
     * Finds three image views, a section title and six text views in the given row. Each id must
     * exist in that row's layout, or the matching field stays null.
     */
    class One extends RecyclerView.ViewHolder {
        private ImageView img_supmart_sy3, img_supmart_sy1, img_supmart_sy2;
        private TextView tv_supmart_sy1, tv_supmart_sy2, tv_supmart_sy3, tv_supmart_sy4, tv_supmart_sy5, tv_supmart_sy6, tv_title_sup;

        public One(View inflate) {
            super(inflate);

            tv_title_sup = inflate.findViewById(R.id.tv_title_sup);
            img_supmart_sy1 = inflate.findViewById(R.id.img_supmart_sy1);
            img_supmart_sy2 = inflate.findViewById(R.id.img_supmart_sy2);
            img_supmart_sy3 = inflate.findViewById(R.id.img_supmart_sy3);

            tv_supmart_sy1 = inflate.findViewById(R.id.tv_supmart_sy1);
            tv_supmart_sy2 = inflate.findViewById(R.id.tv_supmart_sy2);
            tv_supmart_sy3 = inflate.findViewById(R.id.tv_supmart_sy3);

            tv_supmart_sy4 = inflate.findViewById(R.id.tv_supmart_sy4);
            tv_supmart_sy5 = inflate.findViewById(R.id.tv_supmart_sy5);
            tv_supmart_sy6 = inflate.findViewById(R.id.tv_supmart_sy6);

        }
    }

    /**
     * Finds one image view, the section title and two text views, for a row with fewer slots than
     * One.
     */
    class Two extends RecyclerView.ViewHolder {
        private ImageView img_supmart_sy1;
        private TextView tv_supmart_sy1, tv_title_sup, tv_supmart_sy2;

        public Two(View inflate) {
            super(inflate);
            tv_title_sup = inflate.findViewById(R.id.tv_title_sup);

            img_supmart_sy1 = inflate.findViewById(R.id.img_supmart_sy1);

            tv_supmart_sy2 = inflate.findViewById(R.id.tv_supmart_sy2);
            tv_supmart_sy1 = inflate.findViewById(R.id.tv_supmart_sy1);
        }
    }


    /**
     * Callers pass the view involved and a title string.
     */
    public interface MM {
        void MY(View v, String title);
    }
}
