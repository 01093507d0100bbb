/*
 * Holds one DataBean with three strings: card_info, bank_info and bank_type. getData returns null
 * until the field is assigned, so check it before reading the strings.
 */
package com.example.lemo.localshoping.bean.dinfdan_bean.geren;

public class LieBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String card_info;
        private String bank_info;
        private String bank_type;

        public String getCard_info() {
            return card_info;
        }

        public String getBank_info() {
            return bank_info;
        }

        public String getBank_type() {
            return bank_type;
        }
    }
}
