/*
 * Holds an item with a name and a list of entries, each with an id, item text, and int status and
 * count. The class and both nested classes implement Serializable, which Java serialization needs
 * for every object in the graph.
 */
package com.example.lemo.localshoping.bean.bean_ui;

import java.io.Serializable;
import java.util.List;

public class AttrBean implements Serializable {

    private ItemBean item;
    private List<ListsBean> lists;

    public ItemBean getItem() {
        return item;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ItemBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * status and count are the only fields with setters, so they are the only values callers
     * change after loading; both read 0 when never set.
     */
    public static class ListsBean implements Serializable {

        private String id;
        private String item;
        private int status;
        private int count;

        public String getId() {
            return id;
        }

        public String getItem() {
            return item;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
