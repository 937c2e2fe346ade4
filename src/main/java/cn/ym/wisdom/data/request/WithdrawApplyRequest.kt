/*
 * Pairs a list of ID strings with a type string; neither has a default, so both must be given.
 */
package cn.ym.wisdom.data.request

data class WithdrawApplyRequest(
    val ids: List<String>,
    val type:String
)
