/*
 * Holds a nullable percentage and upperLimit, both null by default, plus an activity-lead switch
 * string.
 */
package com.garneto.fylm.bean

class PercentageBean {
    /**
     * "percentage": null,
     * "activityLeadOnOff": "off",
     * "upperLimit": 0
     */
    var percentage: Double? = null
        private set
    val activityLeadOnOff: String? = ""
    var upperLimit: Int? = null
        private set
}
