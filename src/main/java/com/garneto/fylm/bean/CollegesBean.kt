/*
 * Holds a first-level type name with a nullable list of child types.
 */
package com.garneto.fylm.bean

class CollegesBean {
    val children: ArrayList<DataBean>? = null
    val firstTypeName: String = ""

    class DataBean {
        val schoolTypeId: String = ""
        val firstTypeName: String = ""
    }
}
