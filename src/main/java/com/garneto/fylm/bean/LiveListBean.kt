/*
 * Holds one live listing's twelve read-only text fields, including image, content and pull URLs,
 * start time and room id; each defaults to empty.
 */
package com.garneto.fylm.bean

class LiveListBean {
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
