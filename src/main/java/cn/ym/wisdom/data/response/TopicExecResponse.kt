/*
 * Holds one execution entry with its text and created string; id defaults to -1.
 */
package cn.ym.wisdom.data.response

data class TopicExecResponse(
    val id: Int = -1,
    val context: String = "",
    val created: String = ""
)
