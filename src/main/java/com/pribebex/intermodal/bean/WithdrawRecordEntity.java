/*
 * One page of withdrawal history: a success total plus a list of entries. Every value is a string
 * straight from the server, and it has no setters, so deserialization fills it.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class WithdrawRecordEntity {
    private String total_success;
    private List<DataBean> list;

    public String getTotal_success() {
        return total_success;
    }

    public List<DataBean> getList() {
        return list;
    }

    /**
     * One withdrawal entry with amount, type and creation time, all as unparsed strings; getList
     * returns null if nothing filled the list.
     */
    public static class DataBean {
        private String apply_amount;
        private String type;
        private String create_time;

        public String getApply_amount() {
            return apply_amount;
        }

        public String getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
