/*
 * Callbacks for a paid download: the server's payment result, and a failed WeChat Pay response.
 */
package com.garneto.fylm.publish

import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.WxPayBean
import com.tencent.mm.opensdk.modelbase.BaseResp

interface DownloadPayView {
    /*支付数据返回*/
    fun getData(mData : BaseResult<WxPayBean,String>)
    fun onEorrPay(baseResp: BaseResp)
}
