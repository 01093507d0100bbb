/*
 * Decodes the picture given as the intent's data, crops its centred square and shows it.
 * Confirming saves the square through BitmapUtils and opens ShopActivity with that file, and
 * either button closes this page.
 */
package com.obvivia.app.common.headimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;
import com.obvivia.app.page.ShopActivity;
import com.obvivia.app.widget.BitmapUtils;
import com.obvivia.app.widget.ImageUtils;

import java.io.File;

// 裁剪图片: 取中间的正方形, 确定后用它搜索同款
@YQApi(openAnimation = 4, swipeback = true)
public class ClipImageActivity extends BaseActivity {

    private Bitmap clipped;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener() {
        // Requests a sampled decode with 800 by 800 as the target size; a file that cannot be
        // decoded closes the page at once.
        Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(getIntent().getData().getPath(), 800, 800);
        if (bitmap == null) {
            finish();
            return;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The side is the shorter edge and the offsets centre it: an 800 by 600 bitmap gives size
        // 600, x offset 100 and y offset 0.
        clipped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(clipped);
        findViewById(R.id.clip_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = BitmapUtils.saveBitmapAndGetFile("clip", clipped);
                // If saving fails no search is started, but the page still closes.
                if (file != null) {
                    Intent intent = new Intent(ClipImageActivity.this, ShopActivity.class);
                    intent.setData(Uri.fromFile(file));
                    startActivity(intent);
                }
                finish();
            }
        });
    }
}
