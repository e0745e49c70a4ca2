package com.garneto.fylm.bean

class NoticeListBean {
    /**
     * "noticeId": "661",
     * "title": "标题2",
     * "noticeDesc": "内容2",
     * "delFlag": null,
     * "createBy": "string",
     * "imageUrl":"",
     * "createTime": "string",
     * "updateBy": null,
     * "content": "内容2",
     * "beginTime": "string",
     * "endTime": "string",
     */
    val noticeId: String? = ""
    val title: String? = ""
    val noticeDesc: String? = ""
    /**
     * The sample shows delFlag and updateBy arriving as null, so expect null here despite the
     * empty-string defaults.
     */
    val delFlag: String? = ""
    val createBy: String? = ""
    val createTime: String? = ""
    val updateBy: String? = ""
    val content: String? = ""
    val beginTime: String? = ""
    val endTime: String? = ""
    val imageUrl: String? = ""
}
