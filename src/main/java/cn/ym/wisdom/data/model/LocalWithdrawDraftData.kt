/*
 * Holds a withdrawal draft: an amount, a type string and a list of strings.
 */
package cn.ym.wisdom.data.model

data class LocalWithdrawDraftData(
    val amount: Float = 0f,
    val type: String = "",
    val itemList: List<String> = arrayListOf()
)
