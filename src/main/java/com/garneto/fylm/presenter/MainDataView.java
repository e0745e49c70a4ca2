/*
 * Single-method callback that receives a BaseResult carrying MainDataBean data.
 */
package com.garneto.fylm.presenter;

import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.MainDataBean;

public interface MainDataView {
    void getMainData(BaseResult<MainDataBean, String> result);
}
