/*
 * Holds one page of PTaskResponse records plus paging counters, all defaulted.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class HomeTaskListResponse(
    val current: Int = 0,
    val pages: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
    val records: ArrayList<PTaskResponse>? = null
)
