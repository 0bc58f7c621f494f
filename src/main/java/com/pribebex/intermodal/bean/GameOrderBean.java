/*
 * Record of one order with its number, game name, paid amount and creation time. All are kept as
 * unparsed strings and only read, never modified, here.
 */
package com.pribebex.intermodal.bean;

public class GameOrderBean {
    private String order_number;
    private String game_name;
    private String pay_amount;
    private String create_time;

    public String getOrder_number() {
        return order_number;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}
