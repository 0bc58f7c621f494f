package com.pribebex.intermodal.bean;

import java.util.List;

/**
 * Groups ListBean entries under a time string. Each entry names a game and a server, with
 * server_id and reserve_status kept as strings.
 */
public class ServerTodayBean {
    private String time;
    private List<ListBean> list;

    public String getTime() {
        return time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String game_id;
        private String game_name;
        private String icon;
        private String game_type_name;
        private String server_name;
        private String server_id;
        /**
         * A string, unlike the integer notice_status of ServerAfterBean, so callers compare text
         * values. No label mapping is done here, as GameDetServerBean does for yuyue_status.
         */
        private String reserve_status;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getServer_name() {
            return server_name;
        }

        public String getServer_id() {
            return server_id;
        }

        public String getReserve_status() {
            return reserve_status;
        }
    }
}
