/*
 * Carries an activation code and its code type, both empty by default.
 */
package com.garneto.fylm.bean

class ActivationCodeBean {
    val activationCode: String = ""
    val codeType: String = ""
}
