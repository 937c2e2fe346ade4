/*
 * Holds one topic's detail as an immutable data class. Every field has a default, so an instance
 * can be built with any field left out. Numbers default to -1, text to an empty string and lists
 * to empty lists.
 */
package cn.ym.wisdom.data.response

/**
 * endTime is nullable yet defaults to -1, so readers must handle both null and -1. The button
 * field defaults to null.
 */
data class TopicDetailResponse(
    val attentionBut: Int = -1, // 话题详情辩题处是否显示-关注按钮
    val shortContext: String = "", // 正方
    val context: String = "", // 反方
    val showMoreContext: Int = 1, // 正反方辩论内容是否显示“展开”
    val cover: String = "", // 封面图
    val created: String = "", // 创建时间戳
    val endTime: Long? = -1, // 结论时间戳
    val hasTime: String = "", // 现在时间与结论时间对比文字
    val introduction: String = "", // 简介
    val openId: String = "", // 发布者openid
    val result: String = "", // 结论
    val rewardAmount: String = "", // 奖励金额
    val step: String = "", // 话题类型
    val stepName: String = "", // 话题名称
    val stepNum: Int = -1, // 参与人数
    val tabNum: Int = -1, // 参与对话的评论条数
    val title: String = "", // 话题标题
    val imgs: ArrayList<String> = arrayListOf(),
    val videos: ArrayList<String> = arrayListOf(),
    val but: TopicDetailButtonResponse? = null,
    val mainColor1: String = "",
    val mainColor2: String = ""
)
