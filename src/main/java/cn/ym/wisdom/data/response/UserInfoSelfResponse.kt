/*
 * Holds a user's profile, amount totals and optional organisation.
 */
package cn.ym.wisdom.data.response

/**
 * Only sex, org and contactInfo may be null; other fields default to empty or zero.
 */
data class UserInfoSelfResponse(
    val age: String = "",
    val birth: String = "",
    val head: String = "",
    val mobile: String = "",//手机号码
    val name: String = "",
    val receivedAmount: String = "",
    val withdrawnAmount: String = "",
    val totleAmount: String = "",
    val sex: String? =null,
    val type: Int = 0,
    val org: OrgInfoResponse? =null,
    val contactInfo: String?=null
)
