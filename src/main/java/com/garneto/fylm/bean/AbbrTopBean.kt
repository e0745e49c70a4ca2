/*
 * Pairs a url with an image Int that is held in a nullable property.
 */
package com.garneto.fylm.bean

class AbbrTopBean(val url: String, img: Int) {
    val img: Int? = img
}
