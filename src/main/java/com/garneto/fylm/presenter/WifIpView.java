/*
 * Single-method callback that receives one String message through getIp.
 */
package com.garneto.fylm.presenter;

public interface WifIpView {
    void getIp(String msg);
}
