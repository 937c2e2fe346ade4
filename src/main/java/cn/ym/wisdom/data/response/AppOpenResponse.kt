package cn.ym.wisdom.data.response

/**
 * app启动时候返回数据实体
 * */
data class AppOpenResponse(
    val userAgreement:String,//用户协议
    val privacyAgreement:String,//隐私
    val ad:AppADResponse,//广告
    val appV:AppVersionResponse, //app版本更新信息
    val showAmout:Boolean = true
)
