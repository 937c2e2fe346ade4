package cn.ym.wisdom.data.model

import java.io.Serializable

/**
 * 话题草稿跳转数据
 */
data class TopicDraftSkipData(val id: String = "", val draftFlag: Boolean) : Serializable
