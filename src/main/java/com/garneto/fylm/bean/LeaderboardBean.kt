/*
 * Stores a ranking, name and price given at construction; logo always stays empty.
 */
package com.garneto.fylm.bean

class LeaderboardBean(mRanking: String, mName: String, mPrice: String) {
    val ranking: String = mRanking
    val name: String = mName
    val price: String = mPrice
    val logo: String = ""
}
