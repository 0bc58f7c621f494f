/*
 * Plain result of a third-party login: user id, token and WeChat code.
 */
package com.pribebex.intermodal.third;

public class ThirdLoginBean {
    public String id;
    public String token;
    public String wxCode;
}
