package cn.ym.wisdom.data.response

/**
 * 机构人员信息
 */
data class OrgStaffInfoResponse(
    val canEdit: Boolean = false,
    val mobile: String = "",
    val name: String = "",
    val openId: String = "",
    val orgTitle: String = "",
    val sex: String = ""
)
