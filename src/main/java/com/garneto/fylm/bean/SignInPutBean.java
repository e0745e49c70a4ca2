package com.garneto.fylm.bean;

public class SignInPutBean {
    /**
     * 签到参数对象
     */


    private String dateStr;
    private String rotateCount;
    private String state;
    private String userGold;
    private String packageName;
    private String terraceType;
    private String ecpm;
    private String wifiIp;
    private String unitTypeId;
    private String sign;

    public SignInPutBean(String dateStr, String rotateCount, String state, String userGold, String packageName, String terraceType, String ecpm, String wifiIp, String unitTypeId, String sign) {
        this.dateStr = dateStr;
        this.rotateCount = rotateCount;
        this.state = state;
        this.userGold = userGold;
        this.packageName = packageName;
        this.terraceType = terraceType;
        this.ecpm = ecpm;
        this.wifiIp = wifiIp;
        this.unitTypeId = unitTypeId;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "SignInPutBean{" +
                "dateStr='" + dateStr + '\'' +
                ", rotateCount='" + rotateCount + '\'' +
                ", state='" + state + '\'' +
                ", userGold='" + userGold + '\'' +
                ", packageName='" + packageName + '\'' +
                ", terraceType='" + terraceType + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", wifiIp='" + wifiIp + '\'' +
                ", unitTypeId='" + unitTypeId + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
