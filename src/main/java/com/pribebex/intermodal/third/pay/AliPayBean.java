/*
 * Empty type with no fields, so it carries no data.
 */
package com.pribebex.intermodal.third.pay;

public class AliPayBean {
}
