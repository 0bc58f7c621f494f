/*
 * Splits gift records into two lists, received and overdue, each of its own nested type.
 * ReceivedBean carries a code field that OverdueBean lacks. Otherwise the two hold the same id,
 * names, icon and time strings, so code handling both must still treat them as separate types.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class MyGiftBean {
    /**
     * Either list stays null when absent from the source; nothing here replaces it with an empty
     * list.
     */
    private List<ReceivedBean> received;
    private List<OverdueBean> overdue;

    public List<ReceivedBean> getReceived() {
        return received;
    }

    public List<OverdueBean> getOverdue() {
        return overdue;
    }

    public static class ReceivedBean {
        private int id;
        private String game_name;
        private String icon;
        private String gift_name;
        /**
         * Present only on received entries; OverdueBean has no code, so any display of a code must
         * come from this type.
         */
        private String code;
        private String start_time;
        private String end_time;

        public int getId() {
            return id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getCode() {
            return code;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    public static class OverdueBean {
        private int id;
        private String game_name;
        private String icon;
        private String gift_name;
        private String start_time;
        private String end_time;

        public int getId() {
            return id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
