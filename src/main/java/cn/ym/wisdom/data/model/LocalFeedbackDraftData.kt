/*
 * Holds a feedback draft: its text, local image uris and uploaded image addresses.
 */
package cn.ym.wisdom.data.model

data class LocalFeedbackDraftData(
    val text: String = "",
    // 本地图片 uri
    val localImageUri: ArrayList<String> = arrayListOf(),
    // 已经上传的图片地址
    val netImage: ArrayList<String> = arrayListOf(),
    val nextFlag: Boolean = false
)
