/*
 * Wraps a single head string, which defaults to empty so the class can be built with no arguments.
 */
package cn.ym.wisdom.data.request

data class UpdateUserHeadRequest(
    val head: String = "",
)
