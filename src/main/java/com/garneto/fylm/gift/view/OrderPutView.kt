/*
 * Callback that receives a whole BaseResult rather than just its data field.
 */
package com.garneto.fylm.gift.view

import com.garneto.fylm.bean.BaseResult

interface OrderPutView {
    fun getData(mData: BaseResult<String, String>)

}
