package com.android.baselibrary.bean;

import com.android.baselibrary.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the plant/animal recognition. data names the category (cid) and region used for the
 * nearby search; lat and lon are the device location, set by the camera page.
 */
public class OtherBean extends BaseBean {
    private Data data;
    private double lat;
    private double lon;

    public Data getData() {
        return data;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public static class Data implements Serializable {
        private String cid;
        private String province;
        private String city;
        private List<Result> list;

        public String getCid() {
            return cid;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public List<Result> getList() {
            return list;
        }
    }

    public static class Result implements Serializable {
        private String name;
        private String score;
        private String description;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getDescription() {
            return description;
        }
    }
}
