/*
 * Holds a user's avatar image source and display name, both empty strings by default.
 */
package com.garneto.fylm.live

class LiveUserInfoBean {
    val headPic: String = ""
    val userName: String = ""
}
