package cn.ym.wisdom.utils.extension

import cn.ym.wisdom.data.model.SimpleTopicData
import cn.ym.wisdom.data.response.PAttentionTopicResponse

/**
 * Maps a topic response to SimpleTopicData: id stays the attention record id, refOpenId becomes openId.
 */
fun PAttentionTopicResponse.toSimple() = SimpleTopicData(
    cover = cover,
    title = title,
    created = created,
    id = id,
    openId = refOpenId
)
