/*
 * Holds two result lists, articles and videos, and each entry carries a schoolTypeId. Both lists
 * start null and have private setters, so outside code can only read them.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class MoreSearchBean {
    /**
     * schoolArticleList
     * schoolVideoList
     */
    var schoolArticleList: ArrayList<ArticleBean>? = null
        private set
    var schoolVideoList: ArrayList<VideoBean>? = null
        private set

    class ArticleBean {
        val schoolArticleId: String? = ""
        val schoolTypeId: String? = ""
        val title: String? = ""
        val imageUrl: String? = ""
        val content: String? = ""
        val delFlag: String? = ""
        val updateTime: String? = ""
    }

    /**
     * Unlike ArticleBean, this carries both intro and introduce texts and a createTime, with no
     * delFlag or updateTime.
     */
    class VideoBean {
        val schoolVideoId: String? = ""
        val schoolTypeId: String? = ""
        val title: String? = ""
        val intro: String? = ""
        val imageUrl: String? = ""
        val introduce: String? = ""
        val createTime: String? = ""
    }
}
