/*
 * Holds amount, head, name and userOpenId as strings, each defaulting to empty.
 */
package cn.ym.wisdom.data.response

data class PAchievementResponse(
    val amount: String = "",
    val head: String = "",
    val name: String = "",
    val userOpenId: String = ""
)
