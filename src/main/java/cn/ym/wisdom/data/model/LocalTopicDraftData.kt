/*
 * Holds a topic draft: title, intro and content, with local and uploaded image lists.
 */
package cn.ym.wisdom.data.model

/**
 * The image lists are mutable, and copy() shares them rather than duplicating them.
 */
data class LocalTopicDraftData(
    val title: String = "",
    val intro: String = "",
    val content: String = "",
    // 本地图片 uri
    val localImageUri: ArrayList<String> = arrayListOf(),
    // 已经上传的图片地址
    val netImage: ArrayList<String> = arrayListOf(),
    val nextFlag: Boolean = false
)
