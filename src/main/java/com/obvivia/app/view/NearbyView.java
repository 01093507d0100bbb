/*
 * Callbacks for the nearby screen: loading, a nearby-places list, and an other-type result and its
 * detail.
 */
package com.obvivia.app.view;

import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.bean.LocationBean;
import com.android.baselibrary.bean.OtherBean;

public interface NearbyView extends BaseView {

    void showLoading();

    void showNearby(LocationBean nearbyPlaces);

    void showOtherResult(OtherBean otherBean);

    void showOtherDetail(OtherBean otherBean);

}
