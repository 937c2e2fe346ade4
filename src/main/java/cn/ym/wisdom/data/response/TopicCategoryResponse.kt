/*
 * Immutable category entry with an id, a name and two icon strings, all required.
 */
package cn.ym.wisdom.data.response

data class TopicCategoryResponse(
    val id: Int,
    val name: String,
    val icon: String,
    val miniIcon: String,
)
