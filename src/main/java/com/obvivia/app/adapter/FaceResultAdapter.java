/*
 * Binds a list of face-analysis result beans into a ListView with four row layouts, picked per row
 * by the bean's own type value from 0 to 3. getView has two paths. With no view to reuse, it
 * inflates the layout for that type and tags the view with a new holder under a per-type key. With
 * a recycled view of the same type, it reads the holder back through that key. Either way it then
 * copies the bean's texts, ratings and image URLs into the views. The type-0 row has a camera
 * button whose clicks go to the listener set through setCameraListener, and the type-2 row builds
 * its sentence through similarFaces; image loads run through ImageLoader2 and only while a context
 * is present.
 */
package com.obvivia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.baselibrary.f.ImageLoader2;
import com.obvivia.app.R;
import com.obvivia.app.bean.FaceSecondBean;
import com.obvivia.app.widget.HomeImageView;

import java.util.List;

public class FaceResultAdapter extends BaseAdapter {
    /**
     * Needed by the ImageLoader2 calls; each image load is skipped while it is null, but the texts
     * are still bound.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; getCount, getItem, getItemViewType and getView all
     * index it by position, so changes the caller makes show on the next redraw.
     */
    private List<FaceSecondBean> items;
    /**
     * May stay null; the camera button reads this field at click time, so a listener set after
     * rows were built still receives their clicks.
     */
    private OnCameraClickListener cameraListener;

    /**
     * The inflater is taken from the context once here and reused for every row.
     */
    public FaceResultAdapter(Context context, List<FaceSecondBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setCameraListener(OnCameraClickListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so the list must be non-null before the
        // ListView asks for it.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when beans are inserted or removed.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return; the ListView keeps one recycle pool
        // per type and expects types from 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides its own layout. A recycled view handed to getView always comes from a
        // row of the same type, which is what lets the reuse branch read the holder stored under
        // that type's key.
        return items.get(position).getType();
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        View convertView = v;
        try {

            final FaceSecondBean item = items.get(position);
            int type = getItemViewType(position);

            if (convertView == null) {
                switch (type){
                    case 0:
                        FaceScoreHolder faceScoreHolder = new FaceScoreHolder();
                        // Inflated with a null parent, so the root layout params from the XML are
                        // not resolved against the list.
                        convertView = inflater.inflate(R.layout.item_face_0, null);
                        // Each type stores its holder under its own tag key, and the reuse branch
                        // below must read it back with the same key or it gets null.
                        convertView.setTag(R.id.item_face_key_0, faceScoreHolder);

                        faceScoreHolder.cameraButton = (TextView) convertView.findViewById(R.id.camera_button);
                        // The click listener is attached only when the row is first built.
                        // Recycled type-0 rows keep it, and it reads the cameraListener field at
                        // the moment of the click.
                        faceScoreHolder.cameraButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cameraListener != null) {
                                    cameraListener.onCameraClick();
                                }
                            }
                        });
                        faceScoreHolder.score = (TextView) convertView.findViewById(R.id.face_score);
                        faceScoreHolder.mark = (TextView) convertView.findViewById(R.id.face_mark);
                        faceScoreHolder.motto = (TextView) convertView.findViewById(R.id.face_motto);

                        faceScoreHolder.userImage = (HomeImageView) convertView.findViewById(R.id.face_user_image);
                        faceScoreHolder.meimaoTitle = (TextView) convertView.findViewById(R.id.face_meimao_title);
                        faceScoreHolder.meimaoContent = (TextView) convertView.findViewById(R.id.face_meimao_content);
                        faceScoreHolder.yanjingTitle = (TextView) convertView.findViewById(R.id.face_yanjing_title);
                        faceScoreHolder.yanjingContent = (TextView) convertView.findViewById(R.id.face_yanjing_content);
                        faceScoreHolder.lianTitle = (TextView) convertView.findViewById(R.id.face_lian_title);
                        faceScoreHolder.lianContent = (TextView) convertView.findViewById(R.id.face_lian_content);
                        faceScoreHolder.zuixingTitle = (TextView) convertView.findViewById(R.id.face_zuixing_title);
                        faceScoreHolder.zuixingContent = (TextView) convertView.findViewById(R.id.face_zuixing_content);
                        faceScoreHolder.biziTitle = (TextView) convertView.findViewById(R.id.face_face_bizi_title);
                        faceScoreHolder.biziContent = (TextView) convertView.findViewById(R.id.face_face_bizi_content);

                        faceScoreHolder.score.setText(item.getScore());
                        // The mark is shown wrapped in brackets; a mark of "A" displays as "[A]".
                        faceScoreHolder.mark.setText("[" + item.getMark() + "]");
                        faceScoreHolder.motto.setText(item.getMotto());
                        // Without a context the user image is left as it was, while every text
                        // below is still set.
                        if (context != null) {
                            ImageLoader2.getInstance().load2(context, item.getFaceUrl(), faceScoreHolder.userImage, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
                        }
                        faceScoreHolder.meimaoTitle.setText(item.getMeimaoTitle());
                        faceScoreHolder.meimaoContent.setText(item.getMeimaoContent());
                        faceScoreHolder.yanjingTitle.setText(item.getYanjingTitle());
                        faceScoreHolder.yanjingContent.setText(item.getYanjingContent());
                        faceScoreHolder.lianTitle.setText(item.getLianxingTitle());
                        faceScoreHolder.lianContent.setText(item.getLianxingContent());
                        faceScoreHolder.zuixingTitle.setText(item.getZuichunTitle());
                        faceScoreHolder.zuixingContent.setText(item.getZuichunContent());
                        faceScoreHolder.biziTitle.setText(item.getBiziTitle());
                        faceScoreHolder.biziContent.setText(item.getBiziContent());
                        return convertView;
                    case 1:
                        // Logs the three rating values at error level each time a fresh rating row
                        // is built.
                        Log.e("Aooo11111", item.getAiqingValue() + "   " + item.getShiyeValue() + "   " + item.getCaifuValue());
                        RatingHolder ratingHolder = new RatingHolder();
                        convertView = inflater.inflate(R.layout.item_face_1, null);
                        convertView.setTag(R.id.item_face_key_1, ratingHolder);

                        ratingHolder.shiyeText = (TextView) convertView.findViewById(R.id.shiye_buttom_text);
                        ratingHolder.shiyeBar = (RatingBar) convertView.findViewById(R.id.shiye_bar);
                        ratingHolder.aiqingText = (TextView) convertView.findViewById(R.id.aiqing_buttom_text);
                        ratingHolder.aiqingBar = (RatingBar) convertView.findViewById(R.id.aiqing_bar);
                        ratingHolder.caifuText = (TextView) convertView.findViewById(R.id.caifu_buttom_text);
                        ratingHolder.caifuBar = (RatingBar) convertView.findViewById(R.id.caifu_bar);

                        ratingHolder.shiyeText.setText(item.getShiyeText());
                        // Each bar takes the bean's value for its category directly, with no
                        // scaling here.
                        ratingHolder.shiyeBar.setRating(item.getShiyeValue());
                        ratingHolder.aiqingText.setText(item.getAiqingText());
                        ratingHolder.aiqingBar.setRating(item.getAiqingValue());
                        ratingHolder.caifuText.setText(item.getCaifuText());
                        ratingHolder.caifuBar.setRating(item.getCaifuValue());
                        return convertView;
                    case 2:
                        FaceTextHolder faceTextHolder = new FaceTextHolder();
                        convertView = inflater.inflate(R.layout.item_face_2, null);
                        convertView.setTag(R.id.item_face_key_2, faceTextHolder);
                        faceTextHolder.text = (TextView) convertView.findViewById(R.id.face2_text);
                        // The count is wrapped into the colored sentence by similarFaces, the same
                        // way as in the reuse branch.
                        faceTextHolder.text.setText(similarFaces(item.getXiangcsText()));
                        return convertView;
                    case 3:
                        FaceImageHolder faceImageHolder = new FaceImageHolder();
                        convertView = inflater.inflate(R.layout.item_face_3, null);
                        convertView.setTag(R.id.item_face_key_3, faceImageHolder);
                        faceImageHolder.faceImage = (HomeImageView) convertView.findViewById(R.id.face_img);
                        faceImageHolder.starImage = (HomeImageView) convertView.findViewById(R.id.star_img);
                        faceImageHolder.descText = (TextView) convertView.findViewById(R.id.face_decs_text);
                        faceImageHolder.persentText = (TextView) convertView.findViewById(R.id.face_persent_text);

                        if (context != null) {
                            ImageLoader2.getInstance().load2(context, item.getFaceUrl(), faceImageHolder.faceImage, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
                            // Two separate loads: the face image and the star image each come from
                            // their own URL on the bean.
                            ImageLoader2.getInstance().load2(context, item.getStarUrl(), faceImageHolder.starImage, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
                        }
                        faceImageHolder.descText.setText(item.getFaceDesc());
                        faceImageHolder.persentText.setText(item.getPersent());
                        return convertView;
                        // Any type outside 0 to 3 falls through to here and returns the passed
                        // view untouched.
                        default:
                            return convertView;

                }
            } else {
                switch (type){
                    case 0:
                        // The holder comes back from the tag set when this view was built as a
                        // type-0 row. Its view references are then looked up again and reassigned
                        // before the new bean is bound.
                        FaceScoreHolder faceScoreHolder = (FaceScoreHolder) convertView.getTag(R.id.item_face_key_0);
                        faceScoreHolder.score = (TextView) convertView.findViewById(R.id.face_score);
                        faceScoreHolder.mark = (TextView) convertView.findViewById(R.id.face_mark);
                        faceScoreHolder.motto = (TextView) convertView.findViewById(R.id.face_motto);

                        faceScoreHolder.userImage = (HomeImageView) convertView.findViewById(R.id.face_user_image);
                        faceScoreHolder.meimaoTitle = (TextView) convertView.findViewById(R.id.face_meimao_title);
                        faceScoreHolder.meimaoContent = (TextView) convertView.findViewById(R.id.face_meimao_content);
                        faceScoreHolder.yanjingTitle = (TextView) convertView.findViewById(R.id.face_yanjing_title);
                        faceScoreHolder.yanjingContent = (TextView) convertView.findViewById(R.id.face_yanjing_content);
                        faceScoreHolder.lianTitle = (TextView) convertView.findViewById(R.id.face_lian_title);
                        faceScoreHolder.lianContent = (TextView) convertView.findViewById(R.id.face_lian_content);
                        faceScoreHolder.zuixingTitle = (TextView) convertView.findViewById(R.id.face_zuixing_title);
                        faceScoreHolder.zuixingContent = (TextView) convertView.findViewById(R.id.face_zuixing_content);
                        faceScoreHolder.biziTitle = (TextView) convertView.findViewById(R.id.face_face_bizi_title);
                        faceScoreHolder.biziContent = (TextView) convertView.findViewById(R.id.face_face_bizi_content);

                        faceScoreHolder.score.setText(item.getScore());
                        faceScoreHolder.mark.setText("[" + item.getMark() + "]");
                        faceScoreHolder.motto.setText(item.getMotto());
                        if (context != null) {
                            ImageLoader2.getInstance().load2(context, item.getFaceUrl(), faceScoreHolder.userImage, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
                        }
                        faceScoreHolder.meimaoTitle.setText(item.getMeimaoTitle());
                        faceScoreHolder.meimaoContent.setText(item.getMeimaoContent());
                        faceScoreHolder.yanjingTitle.setText(item.getYanjingTitle());
                        faceScoreHolder.yanjingContent.setText(item.getYanjingContent());
                        faceScoreHolder.lianTitle.setText(item.getLianxingTitle());
                        faceScoreHolder.lianContent.setText(item.getLianxingContent());
                        faceScoreHolder.zuixingTitle.setText(item.getZuichunTitle());
                        faceScoreHolder.zuixingContent.setText(item.getZuichunContent());
                        faceScoreHolder.biziTitle.setText(item.getBiziTitle());
                        faceScoreHolder.biziContent.setText(item.getBiziContent());
                        return convertView;
                    case 1:
                        // The same three values are logged when a recycled rating row is rebound
                        // to a new bean.
                        Log.e("Aooo222222", item.getAiqingValue() + "   " + item.getShiyeValue() + "   " + item.getCaifuValue());
                        RatingHolder ratingHolder = (RatingHolder) convertView.getTag(R.id.item_face_key_1);
                        ratingHolder.shiyeText = (TextView) convertView.findViewById(R.id.shiye_buttom_text);
                        ratingHolder.shiyeBar = (RatingBar) convertView.findViewById(R.id.shiye_bar);
                        ratingHolder.aiqingText = (TextView) convertView.findViewById(R.id.aiqing_buttom_text);
                        ratingHolder.aiqingBar = (RatingBar) convertView.findViewById(R.id.aiqing_bar);
                        ratingHolder.caifuText = (TextView) convertView.findViewById(R.id.caifu_buttom_text);
                        ratingHolder.caifuBar = (RatingBar) convertView.findViewById(R.id.caifu_bar);

                        ratingHolder.shiyeText.setText(item.getShiyeText());
                        ratingHolder.shiyeBar.setRating(item.getShiyeValue());
                        ratingHolder.aiqingText.setText(item.getAiqingText());
                        ratingHolder.aiqingBar.setRating(item.getAiqingValue());
                        ratingHolder.caifuText.setText(item.getCaifuText());
                        ratingHolder.caifuBar.setRating(item.getCaifuValue());
                        return convertView;
                    case 2:
                        FaceTextHolder faceTextHolder = (FaceTextHolder) convertView.getTag(R.id.item_face_key_2);
                        // Only the text needs rebinding, since the holder already points at this
                        // view's text field.
                        faceTextHolder.text.setText(similarFaces(item.getXiangcsText()));
                        return convertView;
                    case 3:
                        // The four view references set at build time are used as they are; only
                        // the images and texts are reloaded for the new bean.
                        FaceImageHolder faceImageHolder = (FaceImageHolder) convertView.getTag(R.id.item_face_key_3);

                        if (context != null) {
                            ImageLoader2.getInstance().load2(context, item.getFaceUrl(), faceImageHolder.faceImage, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
                            ImageLoader2.getInstance().load2(context, item.getStarUrl(), faceImageHolder.starImage, 0, 0, ImageLoader2.LOAD_BITMAP_TAG);
                        }
                        faceImageHolder.descText.setText(item.getFaceDesc());
                        faceImageHolder.persentText.setText(item.getPersent());
                        return convertView;
                    default:
                        return convertView;
                }
            }
        } catch (Exception e) {
            // Any exception thrown while binding is logged and rethrown with its cause.
            Log.e("FaceResultAdapter", "getView failed", e);
            throw new RuntimeException(e);
        }
    }

    /** "全国有<count>人长相与你相似", for a new row and a reused one alike. */
    private static SpannableStringBuilder similarFaces(String count) {
        // Highlight the count in red between gray prefix and suffix
        String temp = "全国有" + count + "人长相与你相似";
        SpannableStringBuilder builder = new SpannableStringBuilder(temp);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.GRAY);

        // The offsets depend on the three-character literal prefix "全国有", so
        // changing the prefix means changing 3. Example: count "120" in a
        // 13-character string gives gray [0,3), red [3,6) and gray [6,13).
        builder.setSpan(graySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With an empty count the red span covers [3,3), so nothing turns red, and the last gray
        // span starts right after the prefix.
        builder.setSpan(redSpan, 3, count.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.GRAY), count.length() + 3, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Implemented by the screen that hosts the list, to react to the camera button on the score
     * row.
     */
    public interface OnCameraClickListener {
        void onCameraClick();
    }

    /**
     * Views of the type-0 score row: the score, mark and motto lines, the user image, and five
     * title and content pairs, one pair per facial feature section.
     */
    class FaceScoreHolder {
        private TextView cameraButton;
        public TextView score;
        public TextView mark;
        public TextView motto;

        public HomeImageView userImage;
        public TextView meimaoTitle;
        public TextView meimaoContent;
        public TextView yanjingTitle;
        public TextView yanjingContent;
        public TextView lianTitle;
        public TextView lianContent;
        public TextView zuixingTitle;
        public TextView zuixingContent;
        public TextView biziTitle;
        public TextView biziContent;
    }

    /**
     * Views of the type-3 row: two images loaded from URLs and two text lines.
     */
    class FaceImageHolder {
        public HomeImageView faceImage;
        public HomeImageView starImage;
        public TextView descText;
        public TextView persentText;
    }

    /**
     * The single text view of the type-2 row, filled through similarFaces.
     */
    class FaceTextHolder {
        private TextView text;
    }

    /**
     * A text and a rating bar for each of the three categories on the type-1 row.
     */
    class RatingHolder {
        public TextView aiqingText;
        public RatingBar aiqingBar;
        public TextView shiyeText;
        public RatingBar shiyeBar;
        public TextView caifuText;
        public RatingBar caifuBar;
    }
}
