package cn.ym.wisdom.data.model

/**
 * Both paths default to empty strings, so either one may be blank.
 */
data class PictureFileData(
    // 本地 uri
    val localUri: String = "",
    // 网络路径
    val netPath: String = ""
)
