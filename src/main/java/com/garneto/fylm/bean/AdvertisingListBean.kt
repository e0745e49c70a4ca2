/*
 * Holds a nullable list of package entries. Each entry gives a package's name, description, update
 * time, link, picture, conversion, earnings figures and plate, all as strings that default to
 * empty.
 */
package com.garneto.fylm.bean

class AdvertisingListBean(userName: String) {
    val packageManageVos: ArrayList<DataBean>? = null

    class DataBean{
        val name: String = ""
        val packageDesc: String = ""
        val updateTime: String = ""
        val packageUrl: String = ""
        val packagePic: String = ""
        val conversion: String = ""
        val earningsOfmine: String = ""
        val earningsOffans: String = ""
        val plate: String = ""
    }
}
