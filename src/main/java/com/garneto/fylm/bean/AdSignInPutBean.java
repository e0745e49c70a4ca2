package com.garneto.fylm.bean;

public class AdSignInPutBean {
    private String packageName;
    private String terraceType;
    private String percentage;
    private String userGold;
    private String site;
    private String ecpm;
    private String maxGold;
    private String wifiIp;
    private String dataSource;
    private String unitTypeId;
    private String sign;

    @Override
    public String toString() {
        return "AdSignInPutBean{" +
                ", packageName='" + packageName + '\'' +
                ", terraceType='" + terraceType + '\'' +
                ", percentage='" + percentage + '\'' +
                ", userGold='" + userGold + '\'' +
                ", site='" + site + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", maxGold='" + maxGold + '\'' +
                ", wifiIp='" + wifiIp + '\'' +
                ", dataSource='" + dataSource + '\'' +
                ", unitTypeId='" + unitTypeId + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public AdSignInPutBean(String packageName, String terraceType, String percentage, String userGold, String site, String ecpm, String maxGold, String wifiIp, String dataSource, String unitTypeId, String sign) {
        this.packageName = packageName;
        this.terraceType = terraceType;
        this.percentage = percentage;
        this.userGold = userGold;
        this.site = site;
        this.ecpm = ecpm;
        this.maxGold = maxGold;
        this.wifiIp = wifiIp;
        this.dataSource = dataSource;
        this.unitTypeId = unitTypeId;
        this.sign = sign;
    }
}
