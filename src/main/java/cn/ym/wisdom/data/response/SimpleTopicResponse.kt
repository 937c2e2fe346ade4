/*
 * Immutable topic summary whose six fields are all required, with no defaults.
 */
package cn.ym.wisdom.data.response

data class SimpleTopicResponse(
    val status: Int,
    val cover: String,
    val created: String,
    val icon: String,
    val title: String,
    val openId: String
)
