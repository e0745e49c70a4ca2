/*
 * Pairs a name type with a type, both fixed when constructed.
 */
package com.garneto.fylm.bean

class LeaderTypeBean(mNameType: String, mType: String) {
    val nameType: String = mNameType
    val type: String = mType
}
