/*
 * Value object of mobile, type and userType, none of which has a default.
 */
package cn.ym.wisdom.data.request

data class AppMessageRequest(val mobile: String, val type: String, val userType: Int)
