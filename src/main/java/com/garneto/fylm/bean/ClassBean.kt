/*
 * Groups a class page's content into a nullable list of articles, an optional live session and a
 * nullable list of videos, and each video holds its own nullable list of child entries. Every text
 * field is a String that defaults to empty, so values that look numeric, such as duration, top,
 * collect and classhour, are kept as text and need parsing by whoever reads them.
 */
package com.garneto.fylm.bean

class ClassBean {
    val articleList: ArrayList<ArticleListBean>? = null
    val schoolLive: SchoolLive? = null
    val videoList: ArrayList<VideoListBean>? = null


    /**
     * Describes a live session with separate image, pull and room identifiers, and liveStart is
     * kept as a raw string.
     */
    class SchoolLive {
        val schoolLiveId: String = ""
        val title: String = ""
        val imageUrl: String = ""
        val intro: String = ""
        val contentUrl: String = ""
        val liveStart: String = ""
        val liveImageUrl: String = ""
        val pullUrl: String = ""
        val classId: String = ""
        val introduce: String = ""
        val liveRoomId: String = ""
        val foreshowImage: String = ""
    }

    /**
     * A video entry tied to a type through schoolTypeId, whose children carry the same id, type,
     * title, intro, url, duration and image fields.
     */
    class VideoListBean {
        /**
         * Null when absent, so callers need a null check before iterating.
         */
        val children: ArrayList<ChildrenBean>? = null
        val imageUrl: String = ""
        val videoUrl: String = ""
        val intro: String = ""
        val introduce: String = ""
        val schoolTypeId: String = ""
        val title: String = ""
        val duration: String = ""
        val schoolVideoId: String = ""
        val collect: String = ""
        val classhour: String = ""
        val top: String = ""
    }

    class ChildrenBean {
        val schoolVideoId: String = ""
        val schoolTypeId: String = ""
        val title: String = ""
        val intro: String = ""
        val videoUrl: String = ""
        val duration: String = ""
        val updateTime: String = ""
        val imageUrl: String = ""
    }

    /**
     * An article entry that carries its full content inline beside the short intro.
     */
    class ArticleListBean {
        val schoolArticleId: String = ""
        val schoolTypeId: String = ""
        val title: String = ""
        val imageUrl: String = ""
        val content: String = ""
        val updateTime: String = ""
        val top: String = ""
        val intro: String = ""
    }
}
