/*
 * Wraps a single read-only gold value stored as text.
 */
package com.garneto.fylm.bean

class MainDataBean {
    val userGold: String = ""
}
