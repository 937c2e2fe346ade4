/*
 * Paged list of bids where every count defaults to -1 and records to null unless supplied.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class TopicBidListResponse(
    val pages: Int = -1,
    val total: Int = -1,
    val size: Int = -1,
    val current: Int = -1,
    val records: ArrayList<TopicBidResponse>? = null
)
