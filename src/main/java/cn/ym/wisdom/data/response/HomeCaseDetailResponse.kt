/*
 * Holds one case's detail fields; amount defaults to zero and the strings to empty.
 */
package cn.ym.wisdom.data.response

data class HomeCaseDetailResponse(
    val title: String = "",
    val content: String = "",
    val amount: Int = 0,
    val rewardAmount: String = "",
    val showTime: String = "",
    val h5Url: String = ""
)
