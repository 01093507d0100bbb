/*
 * Shows same-item search results for a photo, one ShopFragment per category in a ViewPager. When
 * the extras carry a camera result it is shown at once. Otherwise a loading dialog appears and
 * ImagePresenter is asked to recognize the file behind the intent's data URI. showImageResult then
 * builds the pages.
 */
package com.obvivia.app.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.AppConfig;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;
import com.obvivia.app.adapter.TabPagerAdapter;
import com.obvivia.app.presenter.ImagePresenter;
import com.obvivia.app.shop.ShopFragment;
import com.obvivia.app.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

// 商品同款结果: 每个分类一页
// 相机带结果打开 (CAMERA_DATA_KEY 2 + dataBean); 只带图片时先识别
@YQApi(openAnimation = 4, swipeback = true)
public class ShopActivity extends BaseActivity<ImagePresenter> implements PhotoView {

    ImageView backButton;
    ImageView photoView;
    ViewPager viewPager;
    /**
     * Created before either branch below so it exists for a recognition request.
     */
    private ImagePresenter presenter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_shop;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        super.initUiAndListener(savedInstanceState);
        backButton = (ImageView) findViewById(R.id.shop_back);
        photoView = (ImageView) findViewById(R.id.shop_photo);
        viewPager = (ViewPager) findViewById(R.id.shop_pager);
    }

    @Override
    public void initUiAndListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The photo is shown from the URI in both modes.
        photoView.setImageURI(getIntent().getData());
        presenter = new ImagePresenter(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("CAMERA_DATA_KEY") == 2) {
            showImageResult((ImageBean) extras.getSerializable("dataBean"));
        } else {
            showDialogLoading();
            // The presenter takes a file path, so the URI is converted first through
            // AppConfig.getPathFromUri.
            presenter.recognizeImage(AppConfig.getPathFromUri(this, getIntent().getData()));
        }
    }

    @Override
    public void showImageResult(ImageBean imageBean) {
        List<Fragment> fragments = new ArrayList<>();
        for (ImageBean.Data data : imageBean.getData()) {
            // Pages follow the order of the reply's data, and the same list goes to the adapter
            // alongside the fragments so each page lines up with its entry.
            fragments.add(ShopFragment.newInstance(data));
        }
        // A new adapter replaces any earlier one, so a second result fully rebuilds the pages.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, imageBean.getData()));
    }

    @Override
    public void hideLoading() {
    }
}
