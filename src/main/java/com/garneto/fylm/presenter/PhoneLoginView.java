/*
 * Single-method callback that receives one String result through phoneLogin.
 */
package com.garneto.fylm.presenter;

public interface PhoneLoginView {
    void phoneLogin(String result);
}
