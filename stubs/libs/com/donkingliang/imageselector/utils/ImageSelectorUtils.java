// Stand-in for com.donkingliang:ImageSelector, not the real library.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelectorUtils {

    /** Result extra: ArrayList<String> of the picked images' file paths. */
    public static final String SELECT_RESULT = "select_result";

    /**
     * Lets the user pick one picture (isSingle) or up to maxSelectCount; the paths come back to
     * activity.onActivityResult(requestCode, ...) under SELECT_RESULT.
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_SINGLE, isSingle);
        intent.putExtra(ImageSelectorActivity.KEY_MAX, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
