/*
 * Holds an image URL and text content as mutable, non-null strings.
 */
package com.garneto.fylm.bean

class InviteBean {
    var imageUrl: String = ""
    var content: String = ""
}
