/*
 * Holds a day with its invite and valid counts, all read-only text.
 */
package com.garneto.fylm.bean

class InvitesBean {
    val day:String=""
    val inviteCount:String=""
    val validCount:String=""
}
