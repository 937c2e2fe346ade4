/*
 * Wraps one page of HomeCaseResponse records with paging counters; records defaults to null.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class HomeCaseListResponse(
    val current: Int = 0,
    val pages: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
    val records: ArrayList<HomeCaseResponse>? = null
)
