package cn.ym.wisdom.data.response

/**
 * 广告实体
 * */
data class AppADResponse(
    val urlType:Int,
    val second:Int,//单位秒，显示时长
    val url:String,
    val jump:AppADJumpResponse? = null
)
