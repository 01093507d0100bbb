/*
 * Holds a reply whose data object carries two lists, building entries and unit entries, and each
 * entry has only a name.
 */
package com.example.lemo.localshoping.bean.weiyuan;

import java.util.List;

public class LouDaoListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BuildingInfoBean> building_info;
        /**
         * The two lists are independent: nothing here ties a unit to a building, so any pairing by
         * index is left to the caller.
         */
        private List<UnitInfoBean> unit_info;

        public List<BuildingInfoBean> getBuilding_info() {
            return building_info;
        }

        public List<UnitInfoBean> getUnit_info() {
            return unit_info;
        }

        public static class BuildingInfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class UnitInfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
