/*
 * Holds one withdrawal history row; every field, including amount and status, is a string
 * defaulting to empty.
 */
package cn.ym.wisdom.data.response

data class PWithdrawHistoryResponse(
    val amount: String = "",
    val created: String = "",
    val id: String = "",
    val openId: String = "",
    val status: String = "",
    val type: String = "",
    val typeName: String = "",
    val userName: String = ""
)
