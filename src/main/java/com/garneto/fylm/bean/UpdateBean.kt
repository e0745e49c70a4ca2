package com.garneto.fylm.bean

class UpdateBean(userName: String) {
    /*   verNo	版本号
    updateContent	更新内容
    verUrl	下载链接*/
    val verNo: String? = ""
    val updateContent: String? = ""
    val verUrl: String? = ""
    /**
     * pwFreeMoney starts null and has no entry in the field list above.
     */
    var pwFreeMoney: Double? = null
        private set
}
