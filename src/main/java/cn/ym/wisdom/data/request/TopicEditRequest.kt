/*
 * Edit fields, where omitted opt becomes -1 and omitted imgs a fresh empty list.
 */
package cn.ym.wisdom.data.request

data class TopicEditRequest(
    val openId: String,
    val context: String,
    val introduction: String,
    val title: String,
    val opt: Int = -1,
    val imgs: ArrayList<String> = ArrayList()
)
