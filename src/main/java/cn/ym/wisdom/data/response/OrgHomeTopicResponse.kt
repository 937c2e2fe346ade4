/*
 * Holds one organisation topic's text fields, all defaulting to empty strings, plus head entries.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class OrgHomeTopicResponse(
    val cover: String = "",
    val created: String = "",
    val introduction: String = "",
    val num: String = "",
    val openId: String = "",
    val rewardAmount: String = "",
    val step: String = "",
    val stepName: String = "",
    val stepColor: String = "",
    val title: String = "",

    val headList: ArrayList<SimpleHeadResponse>? = null
)
