/*
 * Holds achievement counts and a total amount kept as text; tops has no default, so it must be
 * supplied.
 */
package cn.ym.wisdom.data.response

data class PAchievementTotalResponse(
    val bidNum: Int = 0,
    val bidSelectedNum: Int = 0,
    val ideaNum: Int = 0,
    val selectedIdeaNum: Int = 0,
    val totalAmount: String = "",
    val tops: ArrayList<PAchievementResponse>
)
