/*
 * Pairs a count, defaulting to -1, with a nullable TopicBidResponse.
 */
package cn.ym.wisdom.data.response

data class TopicMyBidResponse(
    val num: Int = -1,
    val my: TopicBidResponse? = null
)
