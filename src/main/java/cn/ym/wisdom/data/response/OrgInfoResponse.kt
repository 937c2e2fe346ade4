package cn.ym.wisdom.data.response

/**
 * 机构信息
 */
data class OrgInfoResponse(
    val earnestMoney: String = "",
    val level: String = "",
    val logo: String = "",
    val name: String = "",
    val orgTitle: String = "",
    val sno: String = "",
    val orgAuthPath: String = ""
)
