package cn.ym.wisdom.data.model

import java.io.Serializable

/**
 * 用户信息跳转数据
 */
data class UserInfoSkipData(
    val head: String
) : Serializable
