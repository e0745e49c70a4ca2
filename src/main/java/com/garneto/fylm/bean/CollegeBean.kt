/*
 * Describes an article with counts, flags and an optional list of child entries.
 * ZhiShiJiJIngAdapter reads the id and title of each child.
 */
package com.garneto.fylm.bean

class CollegeBean {
    var articleId: String? = null
    var isPv: Int = 0
    var children: ArrayList<DataBeans>? = null
    var isChildrensShow: Boolean = false
    var isLive: Int = 0
    var coverImg: String = ""
    var title: String? = null
    var articleDesc: String = ""
    var isFavorite: Int = 0
    var likeNumber: Long = 0
    var subTitle: String? = null
    var createTime: String = ""
    var favoriteNumber: Long = 0
    var pv: String = ""

    /**
     * Writes the given value to isChildrensShow and changes no other field.
     */
    fun setIsShow(isShow: Boolean) {
        this.isChildrensShow = isShow
    }

    class DataBeans {
        var articleId: String? = null
        var title: String? = null
    }
}
