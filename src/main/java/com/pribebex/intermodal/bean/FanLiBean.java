/*
 * Pairs a total, kept as a string, with a list of DataBean rows, each holding a game name, two
 * amount strings and a creation time.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class FanLiBean {
    /**
     * This class does not derive the total from the rows; it is returned exactly as held.
     */
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String game_name;
        private String pay_amount;
        private String amount;
        private String create_time;

        public String getGame_name() {
            return game_name;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
