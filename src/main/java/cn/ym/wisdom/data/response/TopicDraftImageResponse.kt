/*
 * Pairs an image id with its file URL, defaulting to -1 and an empty string.
 */
package cn.ym.wisdom.data.response

data class TopicDraftImageResponse(
    val id:Int = -1,
    val fileUrl:String = ""
)
