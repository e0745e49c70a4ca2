/*
 * Plain data holder for one order entry, with every field kept as a string.
 */
package com.garneto.fylm.gift.bean;

public class MyOrderBeans {

    public String integralConsume;
    public String orderState;
    public String payType;
    public String remark;
    public String title;
    public String titleImageUrl;
    public String updateTime;
}
