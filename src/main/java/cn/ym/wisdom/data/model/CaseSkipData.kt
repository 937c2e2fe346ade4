package cn.ym.wisdom.data.model

import java.io.Serializable

/**
 * 案例详情跳转数据
 */
data class CaseSkipData(
    val id: String
) : Serializable
