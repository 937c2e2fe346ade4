/*
 * Holds a topic's public ID and a message text as one immutable value.
 */
package cn.ym.wisdom.data.request

data class TopicExecHistoryRequest(
    val topicOpenId: String,    //主题公开ID
    val context: String         //留言内容
)
