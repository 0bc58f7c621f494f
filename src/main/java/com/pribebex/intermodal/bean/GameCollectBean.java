/*
 * Groups list entries under a time string. Each ListBean entry carries a record id and game
 * fields, plus two public flags that outside code can toggle directly.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class GameCollectBean {
    private String time;
    private List<ListBean> list;

    public String getTime() {
        return time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Public mutable flags with no getters. They start false, and this class never changes
         * them.
         */
        public boolean show;
        public boolean Select;
        private String record_id;
        private String game_id;
        private String game_name;
        private String icon;

        public String getRecord_id() {
            return record_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
