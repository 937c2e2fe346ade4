package cn.ym.wisdom.data.response

/**
 * app版本信息实体
 * */
data class AppVersionResponse(
    val hasUpdate:Boolean = false,//是否有版本更新
    val forceUpdate:Boolean = false,//是否强制更新
    val describe:String = "",//更新描述
    val latestVersion:String = "",//新版本号
    val downloadUrl:String = ""//app下载地址
)
