/*
 * Holds one home banner entry, with string fields that default to empty and an optional list of
 * SimpleHeadResponse items that stays null when absent.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class HomeBannerResponse(
    val cover: String = "",
    val headList: ArrayList<SimpleHeadResponse>? = null,
    val introduction: String = "",
    val num: String = "",
    val refOpenId: String = "",
    val rewardAmount: String = "",
    val showEndTime: String = "",
    val step: String = "",
    val stepName: String = "",
    val title: String = "",
    val type: String = ""
)
