package com.garneto.fylm.bean;

public class ExchangePutBean {
    private String totalScore;
    private String sign;

    public ExchangePutBean(String totalScore, String sign) {
        this.totalScore = totalScore;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "ExchangePutBean{" +
                "totalScore='" + totalScore + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
