/*
 * Groups three lists, each of its own nested record type, under one object. The outer getters
 * return the lists as held, so a list absent from the source stays null rather than empty, and
 * callers must check before iterating. BalanceListEntity and WelfareListBean carry identical
 * fields but remain separate types, so code written for one does not accept the other.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class CashBackBean {
    private List<RebateListBean> rebate_list;
    private List<BalanceListEntity> balance_list;
    private List<WelfareListBean> welfare_list;

    public List<RebateListBean> getRebate_list() {
        return rebate_list;
    }

    public List<BalanceListEntity> getBalance_list() {
        return balance_list;
    }

    public List<WelfareListBean> getWelfare_list() {
        return welfare_list;
    }

    public static class RebateListBean {
        /**
         * Status is an int code, while money and ratio are kept as strings, so no numeric parsing
         * or formatting happens here.
         */
        private int status;
        private String money;
        private String ratio;

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getRatio() {
            return ratio;
        }
    }

    public static class BalanceListEntity {
        /**
         * Each status flag pairs with the discount string of the same prefix: first_status goes
         * with first_discount, and continue_status goes with continue_discount.
         */
        private boolean first_status;
        private boolean continue_status;
        private String first_discount;
        private String continue_discount;

        public boolean getFirst_status() {
            return first_status;
        }

        public boolean getContinue_status() {
            return continue_status;
        }

        public String getFirst_discount() {
            return first_discount;
        }

        public String getContinue_discount() {
            return continue_discount;
        }
    }

    public static class WelfareListBean {
        private boolean first_status;
        private boolean continue_status;
        private String first_discount;
        private String continue_discount;

        public boolean getFirst_status() {
            return first_status;
        }

        public boolean getContinue_status() {
            return continue_status;
        }

        public String getFirst_discount() {
            return first_discount;
        }

        public String getContinue_discount() {
            return continue_discount;
        }
    }
}
