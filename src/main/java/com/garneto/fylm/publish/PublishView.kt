/*
 * Callback for the upload result, including request errors wrapped with code 0.
 */
package com.garneto.fylm.publish

import com.garneto.fylm.bean.BaseResult

interface PublishView {
    /*上传作品返回*/
    fun getData(mData : BaseResult<String,String>)
}
