package com.garneto.fylm.bean

import java.util.ArrayList

class MateriaBean {
    /**
     * "materialId": "string",
     * "content": "string",
     * "imageUrlList": [
     * "string"
     * ],
     * "comment": "string",
     * "videoUrl": "string",
     * "delFlag": "string",
     * "createTime": "string"
     */
    val materialId: String? = ""
    val content: String? = ""
    /**
     * imageUrlList starts null, not empty, so check for null before iterating.
     */
    val imageUrlList: ArrayList<String>? = null
    val comment: String? = ""
    /**
     * typeV has no entry in the sample above.
     */
    val typeV: String? = ""
    val videoUrl: String? = null
    val delFlag: String? = ""
    val createTime: String? = ""
}
