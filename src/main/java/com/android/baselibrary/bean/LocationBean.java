/*
 * Gson target for the nearby search reply, a list of places with a name and an address.
 */
package com.android.baselibrary.bean;

import com.android.baselibrary.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the nearby search: places around the device.
 */
public class LocationBean extends BaseBean {
    /**
     * Null when the JSON has no data key; otherwise the places are in reply order.
     */
    private List<Place> data;

    public List<Place> getData() {
        return data;
    }

    public static class Place implements Serializable {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
