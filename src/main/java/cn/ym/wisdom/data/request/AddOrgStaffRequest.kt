/*
 * Four-field value object for a staff entry, where sex is a plain Int.
 */
package cn.ym.wisdom.data.request

data class AddOrgStaffRequest(
    val mobile: String,
    val name: String,
    val orgTitle: String,
    val sex: Int
)
