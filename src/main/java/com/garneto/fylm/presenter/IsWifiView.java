/*
 * Single-method callback that receives a BaseResult with two String type arguments.
 */
package com.garneto.fylm.presenter;

import com.garneto.fylm.bean.BaseResult;

public interface IsWifiView {
    void isWifi(BaseResult<String, String> result);
}
