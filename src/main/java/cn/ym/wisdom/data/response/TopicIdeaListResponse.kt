/*
 * Holds one page of idea results, with pages, total, size and current each defaulting to -1.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

/**
 * records defaults to null rather than an empty list, so readers must handle null.
 */
data class TopicIdeaListResponse(
    val pages: Int = -1,
    val total: Int = -1,
    val size: Int = -1,
    val current: Int = -1,
    val records: ArrayList<TopicIdeaResponse>? = null
)
