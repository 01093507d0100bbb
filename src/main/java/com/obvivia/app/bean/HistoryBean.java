/*
 * Wraps a list of entries, each holding two image names and a type, all as strings. The outer
 * class only stores and returns the list reference it is given, so a null list stays null and any
 * change made to the list shows through getList.
 */
package com.obvivia.app.bean;

import java.util.List;

public class HistoryBean {
    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be built without an outer HistoryBean; its three fields
     * stay null until set.
     */
    public static class Data{

        private String preImageName;
        private String imageName;
        private String type;

        public String getPreImageName() {
            return preImageName;
        }

        public String getImageName() {
            return imageName;
        }

        public String getType() {
            return type;
        }

        public void setPreImageName(String preImageName) {
            this.preImageName = preImageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
