/*
 * Holds a list whose entries each carry one string, which Gson takes from the JSON key "1" and
 * which is read through get_$1().
 */
package com.example.lemo.localshoping.bean.smart_bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SwitchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("1")
        private String _$1;

        public String get_$1() {
            return _$1;
        }
    }
}
