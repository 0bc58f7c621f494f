/*
 * Public payment parameters as strings: price, code and game id.
 */
package com.pribebex.intermodal.third.pay;

public class PayParamBean {
    public String price;
    public String code;
    public String game_id;
}
