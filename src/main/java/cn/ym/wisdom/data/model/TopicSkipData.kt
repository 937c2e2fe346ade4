package cn.ym.wisdom.data.model

import java.io.Serializable

/**
 * 话题详情跳转数据
 */
data class TopicSkipData(
    val id: String
) : Serializable
