package com.garneto.fylm.bean

import java.util.ArrayList

class WithdrawalRecordBean {

    /**
     * list starts null and has a private setter, so callers must check it for null.
     */
    var list: ArrayList<DataBean>? = null
        private set


    class DataBean {
        /**
         * "auditStatus": "string",
         * "balanceName": "string",
         * "balanceTime": "string",
         * "money": "string",
         * "source": "string",
         * "type": "string"
         */
        val balanceName: String? = ""
        val balanceTime: String? = ""
        val money: String? = ""
        val auditStatus: String? = ""
        /**
         * imageUrl is not in the sample above.
         */
        val imageUrl: String? = ""
        val source: String? = ""
        val type: String? = ""
    }
}
