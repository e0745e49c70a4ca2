/*
 * Carries a single qrCode string, empty by default.
 */
package com.garneto.fylm.bean

class ClazzBean {
    val qrCode: String = ""
}
