/*
 * Holds an award amount as two strings, both empty by default.
 */
package cn.ym.wisdom.data.response

data class TopicIdeaAwardResponse(
    val amount: String = "",
    val amountStr: String = ""
)
