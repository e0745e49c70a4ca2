package com.garneto.fylm.bean;

public class WithdrawPutBean {
    private String amount;
    private String isZfb;
    private String sign;

    public WithdrawPutBean(String amount, String isZfb, String sign) {
        this.amount = amount;
        this.isZfb = isZfb;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "WithdrawPutBean{" +
                "amount='" + amount + '\'' +
                ", isZfb='" + isZfb + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
