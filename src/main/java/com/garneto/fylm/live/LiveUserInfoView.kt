/*
 * Callback that hands a looked-up LiveUserInfoBean back to the adapters that bind chat rows.
 */
package com.garneto.fylm.live

interface LiveUserInfoView {
    fun getData(mData: LiveUserInfoBean)
}
