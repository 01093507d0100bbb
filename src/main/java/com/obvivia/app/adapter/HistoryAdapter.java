/*
 * Shows a grid of history thumbnails, one per key in a list, each paired by position with a
 * history record that picks a badge icon. getView inflates a fresh cell on every call and sizes
 * the image as a square one column wide, measured from the parent GridView. It then starts
 * loadImage, which decodes the file on a background thread and hands the bitmap back through a
 * Handler to the image view. Delete and tap events go to listeners set by the host, along with the
 * position. updateData swaps both lists together and refreshes the grid.
 */
package com.obvivia.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.StoragePaths;
import com.obvivia.app.R;
import com.obvivia.app.bean.HistoryBean;
import com.obvivia.app.widget.HomeImageView;
import com.obvivia.app.widget.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Keys, not full paths; getView turns each into a file through getImageFile. Its size is the
     * item count, so historyItems must hold at least as many records.
     */
    private List<String> paths = new ArrayList<>();
    private List<HistoryBean.Data> historyItems = new ArrayList<>();
    private int mode;
    private LayoutInflater inflater;
    Context context;

    private OnDeleteListener deleteListener;
    private OnImageClickListener clickListener;

    public HistoryAdapter(Context context, List<String> paths, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Splits the grid's inner width evenly: the width, minus the gaps between columns, minus the
     * left and right padding, divided by the column count with integer division. For example,
     * width 1000, spacing 10, 3 columns and padding 20 on each side give (1000 - 20 - 40) / 3 =
     * 313.
     */
    public static int getColumnWidth(GridView gridView) {
        int width;
        int w = gridView.getHorizontalSpacing();
        int num = gridView.getNumColumns();
        width = (gridView.getWidth() - (num - 1) * w - gridView.getPaddingLeft() - gridView.getPaddingRight())/num;
        return width;
    }

    private void loadImage(final HomeImageView imageView, final String imagePath) {
        // Created on the calling thread, so when getView runs on the main thread the bitmap is set
        // back on the main thread; what = 1 marks a decoded bitmap.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Bitmap bitmap = (Bitmap)msg.obj;
                        imageView.setImageBitmap(bitmap);
                        break;
                }
            }
        };
        // Each call starts its own thread. A null path sends nothing, and any failure is only
        // printed, which leaves the image view empty.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if(imagePath != null){
                        Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(imagePath, 80, 80);
                        Message message = new Message();
                        message.what = 1;
                        message.obj  = bitmap;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Keys map to "<key>.jpg" inside the camera's picture folder (sdcardAppDir).
     */
    public File getImageFile(String key) {
        return new File(StoragePaths.sdcardAppDir, key + ".jpg");
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null paths list is ignored and leaves both lists as they were; otherwise both are replaced
     * together, since getView reads them by the same position.
     */
    public void updateData(List<String> paths, List<HistoryBean.Data> items) {
        if (paths != null) {
            this.historyItems = items;
            this.paths = paths;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through the adapter; the listeners receive the position and file
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call and the recycled view is not used, so no state
        // carries over between rows.
        View convertView = inflater.inflate(R.layout.item_history_list, viewGroup, false);
        RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_image);
        final HomeImageView gridImg = (HomeImageView) convertView.findViewById(R.id.item_grida_image);
        ImageView leftView = (ImageView) convertView.findViewById(R.id.left_view);
        // The parent must be a GridView; the image becomes a square one column wide, with an
        // 8-pixel margin on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getColumnWidth((GridView) viewGroup), getColumnWidth((GridView) viewGroup));
        params.setMargins(8, 8, 8, 8);
        gridImg.setLayoutParams(params);
        gridImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Entries in paths are cache keys, resolved to files in the camera's picture folder.
        final File file = getImageFile(paths.get(position));
        if (paths.size() > 0) {
            loadImage(gridImg, file.getPath());
        }

        ImageView deleteView = (ImageView) convertView.findViewById(R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called without a null check, so the host must set them before
                // the grid can be tapped.
                deleteListener.onDelete(position);
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onImageClick(file, position);
            }
        });

        // Map the recognition type to the badge icon shown on the item
        int back = 0;
        // Matching is exact and case-sensitive: "FACE" maps to 3 and shows c_face, while "face"
        // maps to -1.
        String imageType = historyItems.get(position).getType();
        switch (imageType) {
            case "animal":
                back = 0;
                break;
            case "apple":
                back = 1;
                break;
            case "dish":
                back = 2;
                break;
            case "FACE":
                back = 3;
                break;
            case "plant":
                back = 4;
                break;
            case "SHOP":
                back = 5;
                break;
            default:
                back = -1;
                break;
        }
        int backid = R.mipmap.animal;
        switch (back) {
            case 0:
                backid = R.mipmap.animal;
                break;
            case 1:
                backid = R.mipmap.apple;
                break;
            case 2:
                backid = R.mipmap.eat;
                break;
            case 3:
                backid = R.mipmap.c_face;
                break;
            case 4:
                backid = R.mipmap.plant;
                break;
            case 5:
                backid = R.mipmap.shop;
                break;
            // Unknown types return the cell with no badge background set.
            default:
                return convertView;
        }
        leftView.setBackgroundResource(backid);

        return convertView;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnImageClickListener {
        void onImageClick(File file, int position);
    }
}
