/*
 * Holds one idea posted on a topic, with author, text, media and praise state; replies nest
 * through subList as the same type.
 */
package cn.ym.wisdom.data.response

/**
 * id, praiseNum and subSize default to -1; praised and praiseNum are var, so they can change after
 * construction.
 */
data class TopicIdeaResponse(
    val id: Int = -1,
    val amount: String = "",
    val name: String = "",
    val head: String = "",
    val userOpenId: String = "",
    val sex: String = "",
    val selected: Boolean = false,
    var praised: Boolean = false,
    var praiseNum: Int = -1,
    val context: String = "",
    val created: String = "",
    val imgs: ArrayList<String> = ArrayList(),
    val videos: ArrayList<String> = ArrayList(),
    val subList: ArrayList<TopicIdeaResponse> = ArrayList(),
    val subSize: Int = -1,
)
