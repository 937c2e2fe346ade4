/*
 * Holds an organisation's home summary: branding, amounts, counters and its topic list.
 */
package cn.ym.wisdom.data.response

import java.util.ArrayList

data class OrgHomeResponse(
    val orgLogo: String = "",
    val orgName: String = "",
    val amount: String = "",
    val rewardAmount: String = "",
    val msgNum: Int = 0,
    val orgLevel: Int = 0,

    val topicNum: Int = 0,
    val topicList: ArrayList<OrgHomeTopicResponse>? = null
)
