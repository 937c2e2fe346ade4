/*
 * Immutable value holder carrying mobile, password and rand, compared field by field.
 */
package cn.ym.wisdom.data.request

data class AccountRegisterRequest(val mobile: String, val password: String, val rand: String)
