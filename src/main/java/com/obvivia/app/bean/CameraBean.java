/*
 * Carries one integer, result_num, through a plain getter and setter, on top of BaseBean.
 */
package com.obvivia.app.bean;

import com.android.baselibrary.base.BaseBean;

public class CameraBean extends BaseBean {
    private int result_num;

    public int getResult_num() {
        return result_num;
    }

    public void setResult_num(int result_num) {
        this.result_num = result_num;
    }
}
