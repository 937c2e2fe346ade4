/*
 * Holds a head, name and openId, each defaulting to an empty string.
 */
package cn.ym.wisdom.data.response

data class SimpleHeadResponse(
    val head: String = "",
    val name: String = "",
    val openId: String = ""
)
