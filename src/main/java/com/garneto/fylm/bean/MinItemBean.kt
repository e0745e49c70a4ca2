/*
 * Immutable item that holds an integer image value, a title and a type, all set once in init.
 */
package com.garneto.fylm.bean

class MinItemBean(mTitleImage: Int, mTitle: String, mType: String) {
    val titleImage: Int
    val title: String
    val type: String

    init {
        this.titleImage = mTitleImage
        this.title = mTitle
        this.type = mType
    }
}
