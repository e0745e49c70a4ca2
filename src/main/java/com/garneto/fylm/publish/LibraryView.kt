/*
 * Callback that receives the paged list of productions, delivered on the main thread.
 */
package com.garneto.fylm.publish

import com.garneto.fylm.bean.BaseResult

interface LibraryView {
    //获取作品列表
    fun getData(mData : BaseResult<@JvmSuppressWildcards ArrayList<LibraryBean>,String>)
}
