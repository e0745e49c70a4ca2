/*
 * Groups three lists: favorites and school videos share the SchoolLive shape, while live rooms use
 * LiveBean. Each list starts null and has a private setter, so outside code can only read it.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class YunJiWangKeBean {

    var favorite: ArrayList<SchoolLive>? = null
        private set
    var liveRoomList: ArrayList<LiveBean>? = null
        private set
    var schoolVideoList: ArrayList<SchoolLive>? = null
        private set

    /**
     * One live room entry: isLive is a string flag, and pullUrl, imageUrl, liveImageUrl and
     * foreshowImage are separate text fields.
     */
    class LiveBean {
        /**
         * "isLive":"string",
         * "intro":"string",
         * "imageUrl":"string",
         * "classId":"string",
         * "introduce":"string",
         * "pullUrl":"string",
         * "className":"string",
         * "foreshowImage":"string",
         * "userId":"string",
         * "liveImageUrl":"string",
         * "liveRoomId":"string",
         */
        val isLive: String ? = ""
        val intro: String? = ""
        val imageUrl: String? = ""
        val classId: String? = ""
        val introduce: String? = ""
        val pullUrl: String? = ""
        val className: String? = ""
        val foreshowImage: String? = ""
        val userId: String? = ""
        val liveImageUrl: String? = ""
        val liveRoomId: String? = ""
    }

    /**
     * Used by both favorite and schoolVideoList, so a change to this class affects both lists.
     */
    class SchoolLive {
        /**
         * "introduce":"string",
         * "top":"string",
         * "delFlag":"string",
         * "imageUrl":"string",
         * "schoolVideoId":"string",
         * "classhour":"string",
         * "title":"string",
         * "collect":"string",
         * "intro":"string"
         */
        val schoolVideoId: String? = ""
        val title: String? = ""
        val intro: String? = ""
        val imageUrl: String? = ""
        val introduce: String? = ""
        val delFlag: String? = ""
        val collect: String? = ""
        val classhour: String? = ""
        /**
         * top, collect and classhour are strings, like every other field in this class.
         */
        val top: String? = ""
    }
}
