package com.garneto.fylm.bean;

public class SignInItemPutBean {
    private String dateStr;
    private String rotateCount;
    private String state;
    private String userGold;
    private String sign;

    public SignInItemPutBean(String dateStr, String rotateCount, String state, String userGold, String sign) {
        this.dateStr = dateStr;
        this.rotateCount = rotateCount;
        this.state = state;
        this.userGold = userGold;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "SignInItemPutBean{" +
                "dateStr='" + dateStr + '\'' +
                ", rotateCount='" + rotateCount + '\'' +
                ", state='" + state + '\'' +
                ", userGold='" + userGold + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
