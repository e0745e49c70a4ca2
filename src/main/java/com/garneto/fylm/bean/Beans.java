package com.garneto.fylm.bean;

public class Beans {

    private String ssdfs;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;


}
