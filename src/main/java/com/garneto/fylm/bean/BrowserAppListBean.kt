/*
 * Describes a browser app by apk, image and name, each a nullable string that starts as null.
 */
package com.garneto.fylm.bean

class BrowserAppListBean{
    var browserApk: String? = null
    var browserImage: String? = null
    var browserName: String? = null

}
