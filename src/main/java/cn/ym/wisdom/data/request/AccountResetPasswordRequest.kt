/*
 * Immutable holder of mobile, pwd and rand, with field-wise equality from the data class.
 */
package cn.ym.wisdom.data.request

data class AccountResetPasswordRequest(val mobile: String, val pwd: String, val rand: String)
