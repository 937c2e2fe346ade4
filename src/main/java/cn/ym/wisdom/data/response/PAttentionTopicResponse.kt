/*
 * Describes one followed-topic entry; only id is numeric, defaulting to zero, and the other fields
 * default to empty text.
 */
package cn.ym.wisdom.data.response

data class PAttentionTopicResponse(
    val cover: String = "",
    val created: String = "",
    val id: Int = 0,
    val refOpenId: String = "",
    val title: String = "",
    val type: String = ""
)
