/*
 * Models a three-level video tree in which a top entry holds DataBeanChildren, and each of those
 * holds DataBeanChildrens carrying an id, image, time and title. The top level and the middle
 * level each keep their own display flag, which setIsShow sets.
 */
package com.garneto.fylm.bean

class CollegeVideoBean {

    var content: String? = null
    var articleVideoId: String? = null
    var isShow: Boolean = false
    var children: ArrayList<DataBeanChildren>? = null
    var videoImage: String? = null
    var title: String? = null
    var videoContent: String = ""
    var anchor: String = ""
    var videoTime: String = ""
    var isLive: String = ""
    var isLearn: String = ""

    /**
     * Writes isShow here, whereas the nested level writes isChildrensShow.
     */
    fun setIsShow(isShow: Boolean) {
        this.isShow = isShow
    }

    class DataBeanChildren {
        var articleVideoId: String? = null
        var isChildrensShow: Boolean = false
        var children: ArrayList<DataBeanChildrens>? = null
        var title: String? = null

        fun setIsShow(isShow: Boolean) {
            this.isChildrensShow = isShow
        }
    }

    class DataBeanChildrens {
        var articleVideoId: String? = null
        var videoImage: String? = null
        var videoTime: String? = null
        var title: String? = null
    }
}
