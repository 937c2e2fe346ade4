/*
 * Holds one task's display fields; status defaults to -1, strings to empty.
 */
package cn.ym.wisdom.data.response

data class PTaskResponse(
    val cover: String = "",
    val num: String = "",
    val openId: String = "",
    val title: String = "",
    val subTitle: String = "",
    val status: Int = -1
)
