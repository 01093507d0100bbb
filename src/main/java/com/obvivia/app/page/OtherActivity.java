/*
 * Shows a plant or animal recognition result together with nearby places. With a camera result in
 * the extras it uses that bean's coordinates and shows it directly; otherwise it takes one
 * low-power location fix and asks OtherPresenter to recognize the stored image with that position
 * and the intent's type. Showing a result always triggers the nearby request with the saved
 * longitude and latitude, and showNearby fills the second text from the places reply.
 */
package com.obvivia.app.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.bean.LocationBean;
import com.android.baselibrary.bean.OtherBean;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;
import com.obvivia.app.presenter.OtherPresenter;
import com.obvivia.app.view.NearbyView;

// 植物/动物识别结果和附近地点
// 相机带结果打开 (CAMERA_DATA_KEY 2 + dataBean); 从历史打开时 data 是图片, type 是分类
@YQApi(openAnimation = 4, swipeback = true)
public class OtherActivity extends BaseActivity<OtherPresenter> implements NearbyView {

    ImageView backButton;
    ImageView photoView;
    TextView resultText;
    TextView nearbyText;
    /**
     * Created in initUiAndListener before any location request starts, so the location callback
     * always finds it set.
     */
    private OtherPresenter presenter;
    // 识别和附近地点用的位置: 相机带在结果里, 历史记录时自己定位
    private double longitude, latitude;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_other;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The views are looked up here, and initUiAndListener() uses them, so it depends on this
        // having run first.
        super.initUiAndListener(savedInstanceState);
        backButton = (ImageView) findViewById(R.id.other_back);
        photoView = (ImageView) findViewById(R.id.other_photo);
        resultText = (TextView) findViewById(R.id.other_result);
        nearbyText = (TextView) findViewById(R.id.other_nearby);
    }

    @Override
    public void initUiAndListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoView.setImageURI(getIntent().getData());
        presenter = new OtherPresenter(this);
        Bundle extras = getIntent().getExtras();
        // Any other opening, including one without extras, is treated as a history entry.
        if (extras != null && extras.getInt("CAMERA_DATA_KEY") == 2) {
            OtherBean otherBean = (OtherBean) extras.getSerializable("dataBean");
            // The coordinates are stored before showOtherResult, which reads them for the nearby
            // request.
            longitude = otherBean.getLon();
            latitude = otherBean.getLat();
            showOtherResult(otherBean);
        } else {
            // 历史记录: 和 CameraActivity 一样用高德单次定位, 没有定位时经纬度为 0
            AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Recognition is requested whether or not the fix succeeded.
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                    }
                    presenter.recognizeOther(getImagePath(0), getIntent().getType(), longitude, latitude);
                }
            });
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // A single fix is enough, so the client reports once instead of repeatedly.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    @Override
    public void showLoading() {
    }

    /**
     * Shows the result, then asks for places nearby for its category.
     */
    @Override
    public void showOtherResult(OtherBean otherBean) {
        showOtherDetail(otherBean);
        OtherBean.Data data = otherBean.getData();
        // The category and region come from the result and the position from the fields, e.g. a
        // longitude of 116.4 is sent as "116.4".
        presenter.requestLocation(data.getCid(), data.getProvince(), data.getCity(),
                String.valueOf(longitude), String.valueOf(latitude));
    }

    @Override
    public void showOtherDetail(OtherBean otherBean) {
        StringBuilder text = new StringBuilder();
        for (OtherBean.Result result : otherBean.getData().getList()) {
            // Each result line is the name, two spaces and the score; a description, when present,
            // goes on its own line below.
            text.append(result.getName()).append("  ").append(result.getScore()).append('\n');
            if (result.getDescription() != null) text.append(result.getDescription()).append('\n');
        }
        resultText.setText(text);
    }

    @Override
    public void showNearby(LocationBean nearbyPlaces) {
        // Each place adds one line of name and address under the header.
        StringBuilder text = new StringBuilder("附近:\n");
        for (LocationBean.Place place : nearbyPlaces.getData()) {
            text.append(place.getName()).append("  ").append(place.getAddress()).append('\n');
        }
        nearbyText.setText(text);
    }
}
