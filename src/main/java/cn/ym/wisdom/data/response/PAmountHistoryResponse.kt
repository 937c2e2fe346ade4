/*
 * Describes one amount-history record; every field is a String defaulting to empty, so amount and
 * created stay unparsed, and status and source type each carry a display name.
 */
package cn.ym.wisdom.data.response

data class PAmountHistoryResponse(
    val amount: String = "",
    val created: String = "",
    val id: String = "",
    val sourceRef: String = "",
    val sourceRefTitle: String = "",
    val sourceType: String = "",
    val sourceTypeName: String = "",
    val status: String = "",
    val statusName: String = "",
    val withdrawalId: String = ""
)
