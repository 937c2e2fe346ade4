/*
 * Declares the closed set of topic-screen requests, each a data class under one sealed interface
 * that extends ICoreUIIntent. A handler can therefore match them exhaustively with when and
 * compare them by value. Variants that post content carry text plus two image lists, local URIs
 * and network images, which default to new empty lists per instance.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

/**
 * Ids are Strings in most variants, but DetailIdeaPraise takes an Int idea id and
 * CreateIdeaPerfect an Int parentId, so callers must pass the matching type. The image lists are
 * mutable ArrayLists, so changing one after construction also changes that intent's equals and
 * hashCode.
 */
sealed interface TopicUIIntent : ICoreUIIntent {
    /**
     * 创建一个话题 ,的想法,
     */
    data class CreateIdea(
            val id: String,
            val text: String,
            val localImageUri: ArrayList<String> = arrayListOf(),
            val netImage: ArrayList<String> = arrayListOf(),
    ) : TopicUIIntent

    /**
     * 完善，功能包含了创建一个答案
     */
    data class CreateIdeaPerfect(
            val id: String,
            val text: String,
            val parentId: Int,
            val localImageUri: ArrayList<String> = arrayListOf(),
            val netImage: ArrayList<String> = arrayListOf(),
    ) : TopicUIIntent

    /**
     * 话题详情
     */
    data class Detail(val id: String, val updateTabFlag: Boolean = true) : TopicUIIntent

    /**
     * 关注话题
     */
    data class DetailAttention(val id: String) : TopicUIIntent

    /**
     * 我要加入
     */
    data class DetailBidCreate(
            val id: String,
            val text: String,
            val amount: Int,
            val day: Int,
            val localImageUri: ArrayList<String> = arrayListOf(),
            val netImage: ArrayList<String> = arrayListOf(),
    ) : TopicUIIntent

    /**
     * 执行历史 列表
     */
    data class DetailExecHistory(val id: String) : TopicUIIntent

    /**
     * 执行历史 创建
     */
    data class DetailExecHistoryCreate(val id: String, val text: String) : TopicUIIntent

    /**
     *    执行计划 列表，无需分页
     */
    data class DetailExecPlan(val id: String) : TopicUIIntent

    /**
     * 获取 排行第一的想法
     */
    data class DetailFirstIdea(val id: String) : TopicUIIntent

    /**
     * 获取话题的想法列表
     */
    data class DetailIdea(val id: String) : TopicUIIntent

    /**
     * 想法的点赞操作
     * @param id 想法的ID
     * @param lastState 上次点赞状态
     */
    data class DetailIdeaPraise(val id: Int, val lastState: Boolean) : TopicUIIntent

    /**
     * 我的加入
     */
    data class DetailMyBid(val id: String) : TopicUIIntent

}
