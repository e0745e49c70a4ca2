/*
 * Data holder for a gift list response: a start and end time, a points value and a list of
 * products, all fields kept as strings.
 */
package com.garneto.fylm.gift.bean;

import java.util.ArrayList;

public class GiftBeans {

    public String endTime;
    public String integral;
    public String startTime;
    public ArrayList<DataBean> lhIntegralProductList;

    public class DataBean {

        public String id;
        public String imageUrl;
        public String integral;
        public String payType;
        public String state;
        public String title;
        public String titleImageUrl;
        public String top;
    }
}
