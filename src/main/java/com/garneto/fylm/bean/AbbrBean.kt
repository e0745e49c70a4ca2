/*
 * Holds a titled group with an image and a nullable list of named entries, each with a link and an
 * image.
 */
package com.garneto.fylm.bean

class AbbrBean{
    val datas: ArrayList<DataBean>? = null
    val title: String = ""
    val imageUrl: String = ""


    class DataBean{
        val aiName: String = ""
        val aiUrl: String = ""
        val aiImage: String = ""
    }
}
