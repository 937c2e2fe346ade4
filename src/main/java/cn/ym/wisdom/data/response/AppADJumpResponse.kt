package cn.ym.wisdom.data.response

/**
 * 广告跳转实体
 * */
data class AppADJumpResponse(
    val type:String = "",
    val target:String? = ""
)
