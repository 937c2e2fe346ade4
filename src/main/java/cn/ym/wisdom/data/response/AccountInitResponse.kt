package cn.ym.wisdom.data.response

/**
 * 初始化账户返回
 * */
data class AccountInitResponse(
    val token:String,
    val mobile:String = ""
)
