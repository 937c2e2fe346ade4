/*
 * Bid fields, where imgs is a mutable list that defaults to a fresh empty one.
 */
package cn.ym.wisdom.data.request

data class TopicBidRequest(
    val topicOpenId: String,
    val context: String,
    val amount: Int,
    val day: Int,
    val imgs: ArrayList<String> = ArrayList()
)
