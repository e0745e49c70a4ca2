package com.garneto.fylm.bean;

import java.io.Serializable;

public class Errors implements Serializable {
    /**
     * 表单错误
     * "errors":{
     *              "captcha": "验证码错误."
     *          },
     *
     */
    public String captcha;
}
