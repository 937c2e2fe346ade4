package cn.ym.wisdom.utils.extension

import cn.ym.wisdom.data.model.SimpleTopicData
import cn.ym.wisdom.data.response.PAttentionTopicResponse

/**
 * Maps a topic response to SimpleTopicData: cover becomes imgId, id becomes topicOpenId.
 */
fun PAttentionTopicResponse.toSimple() = SimpleTopicData(
    imgId = cover,
    title = title,
    createdTime = created,
    topicOpenId = id,
    refOpenId = refOpenId
)
