/*
 * Holds a short topic summary: cover, title, creation time and identifiers.
 */
package cn.ym.wisdom.data.model

/**
 * The id defaults to -1 and openId defaults to empty when not given.
 */
data class SimpleTopicData(
    // 封面
    val cover: String,
    // 标题
    val title: String,
    // 时间
    val created: String,
    val id: Int = -1,
    val openId: String = ""
)
