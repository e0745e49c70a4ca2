/*
 * Callback through which an ImMagessBean result is handed back to its caller.
 */
package com.garneto.fylm.live

interface IMagessImView {
    fun getData(mData: ImMagessBean)
}
