/*
 * Immutable value holder pairing username and password with rand and an integer userType.
 */
package cn.ym.wisdom.data.request

data class AccountLoginRequest(val username: String, val password: String, val rand: String, val userType: Int)
