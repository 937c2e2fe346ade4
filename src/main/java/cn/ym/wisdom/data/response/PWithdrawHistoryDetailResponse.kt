/*
 * Holds one withdrawal record plus a list of PAmountHistoryResponse entries, with every field
 * given a default.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

/**
 * Same fields as PWithdrawHistoryResponse; list defaults to a new empty ArrayList.
 */
data class PWithdrawHistoryDetailResponse(
    val amount: String = "",
    val created: String = "",
    val id: String = "",
    val openId: String = "",
    val status: String = "",
    val type: String = "",
    val typeName: String = "",
    val userName: String = "",
    val list: ArrayList<PAmountHistoryResponse> = arrayListOf()
)
