/*
 * Groups three summary blocks: earnings, plus two count blocks. Each block splits its figure into
 * total, yesterday and month values, all held as nullable strings defaulting to empty.
 */
package com.garneto.fylm.bean

class ManageBean {
    /**
     * earnings
     * fansAdCount
     * fansCount
     */
    var earnings: EarningsBean? = null
        private set
    var fansAdCount: FansAdCountBean? = null
        private set
    /**
     * Reuses FansAdCountBean, so the fan count has the same three fields as the ad count.
     */
    var fansCount: FansAdCountBean? = null
        private set

    class EarningsBean {
        /**
         * moneySum
         * moneyYesterday
         * moneyMonth
         */
        val moneySum: String? = ""
        val moneyYesterday: String? = ""
        val moneyMonth: String? = ""
    }

    class FansAdCountBean {
        /**
         * countSum
         * countYesterday
         * countMonth
         */
        val countSum: String? = ""
        val countYesterday: String? = ""
        val countMonth: String? = ""
    }
}
