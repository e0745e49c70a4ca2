/*
 * Mutable sign-in record: every field is a non-null string defaulting to empty, including the
 * counts.
 */
package com.garneto.fylm.bean

class SignInBean {
    /**
     * "rotateCount":1,
     * "dateStr":"string",
     * "state":"2",
     * "dayCount":2,
     * "userGold":0
     */
    var dateStr: String = ""
    var state: String = ""
    var dayCount: String = ""
    var rotateCount: String = ""
    var userGold: String = ""
}
