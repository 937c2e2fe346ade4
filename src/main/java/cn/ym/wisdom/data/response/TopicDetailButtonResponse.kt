/*
 * Button code and name pair, both defaulting to empty strings when omitted.
 */
package cn.ym.wisdom.data.response

data class TopicDetailButtonResponse(val butCode: String = "", val butName: String = "")
