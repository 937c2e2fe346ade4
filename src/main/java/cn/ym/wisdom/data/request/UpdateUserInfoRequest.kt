/*
 * Groups name, birth and sex, each with a default, so any of them can be left out.
 */
package cn.ym.wisdom.data.request

data class UpdateUserInfoRequest(
    val name: String = "",
    val birth: String = "",
    val sex: Int = 0
)
