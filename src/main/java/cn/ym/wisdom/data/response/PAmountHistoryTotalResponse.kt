/*
 * Wraps one page of amount-history records with its paging counts; records has no default and must
 * be passed in.
 */
package cn.ym.wisdom.data.response

data class PAmountHistoryTotalResponse(
    val current: Int = 0,
    val pages: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
    val records: ArrayList<PAmountHistoryResponse>
)
