/*
 * Holds one case summary; amount defaults to -1, where HomeCaseDetailResponse uses zero.
 */
package cn.ym.wisdom.data.response

data class HomeCaseResponse(
    val cover: String = "",
    val introduction: String = "",
    val openId: String = "",
    val rewardAmount: String = "",
    val showTime: String = "",
    val title: String = "",
    val amount: Int = -1,
)
