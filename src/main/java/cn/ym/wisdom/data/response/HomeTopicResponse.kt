/*
 * Holds a topic's text fields, each defaulting to an empty string.
 */
package cn.ym.wisdom.data.response

data class HomeTopicResponse(
    val cover: String = "",
    val openId: String = "",
    val rewardAmount: String = "",
    val step: String = "",
    val stepName: String = "",
    val title: String = ""
)
