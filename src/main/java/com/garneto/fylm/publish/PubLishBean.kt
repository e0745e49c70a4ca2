/*
 * Holds a title and a type, plus a flag for whether its child items are shown.
 */
package com.garneto.fylm.publish

class PubLishBean(var mtitle:String , var mType:String){
    val title : String = mtitle
    val type : String = mType
    var isChildrensShow:Boolean = false
    fun setIsShow(isShow:Boolean){
        isChildrensShow = isShow
    }
}
