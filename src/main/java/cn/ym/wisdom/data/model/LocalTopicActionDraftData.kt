/*
 * Holds a topic action draft: text, two numbers and two image lists.
 */
package cn.ym.wisdom.data.model

/**
 * The code and amount fields default to -1 when not given.
 */
data class LocalTopicActionDraftData(
    val text: String = "",
    val code: Int = -1,
    val amount: Int = -1,
    // 本地图片 uri
    val localImageUri: ArrayList<String> = arrayListOf(),
    // 已经上传的图片地址
    val netImage: ArrayList<String> = arrayListOf(),
    val nextFlag: Boolean = false
)
