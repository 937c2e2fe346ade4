/*
 * Holds one page of withdrawal rows; only records has no default.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class PWithdrawTotalResponse(
    val current: Int = 0,
    val pages: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
    val records: ArrayList<PWithdrawHistoryResponse>
)
