/*
 * Exposes personal, home-page, amount and withdrawal data to callers by forwarding each call's
 * arguments to one of two injected API interfaces. Banner, case, task and topic calls go to
 * HomeApi, while achievement, amount and withdrawal calls go to UserInfoApi. Every method passes
 * the API's raw result through the judge() extension and returns what it yields as a nullable
 * value. The class keeps no mutable state, so calls are independent and need no order, but all are
 * suspend functions and must run inside a coroutine.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.HomeApi
import cn.ym.wisdom.data.api.UserInfoApi
import cn.ym.wisdom.data.request.WithdrawApplyRequest
import cn.ym.wisdom.data.response.HomeBannerListResponse
import cn.ym.wisdom.data.response.HomeCaseDetailResponse
import cn.ym.wisdom.data.response.HomeCaseListResponse
import cn.ym.wisdom.data.response.HomeTaskListResponse
import cn.ym.wisdom.data.response.PAchievementTotalResponse
import cn.ym.wisdom.data.response.PAmountHistoryResponse
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse
import cn.ym.wisdom.data.response.PAttentionTopicTotalResponse
import cn.ym.wisdom.data.response.PTaskResponse
import cn.ym.wisdom.data.response.PWithdrawHistoryDetailResponse
import cn.ym.wisdom.data.response.PWithdrawTotalResponse

import jakarta.inject.Inject

import java.util.ArrayList

/**
 * 个人相关数据远程接口
 */
class PersonalRemoteData @Inject constructor(
    private val api: HomeApi,
    private val userApi: UserInfoApi
) {

    /** 获取首页广告 */
    suspend fun getHomeBanner(): HomeBannerListResponse? {
        // The raw result is handed to judge(), and its nullable outcome becomes the return value,
        // so callers must handle null.
        return api.getHomeBanner().judge()
    }

    /** 获取首页案例列表 */
    suspend fun getHomeCase(page: Int, size: Int): HomeCaseListResponse? {
        // Page and size are sent to the API unchanged, with no range check in this class.
        return api.getHomeCase(page, size).judge()
    }

    /** 获取首页案例详情 */
    suspend fun getHomeCaseDetail(id: String): HomeCaseDetailResponse? {
        return api.getHomeCaseDetail(id).judge()
    }

    /** 获取首页任务 */
    suspend fun getHomeTask(page: Int, size: Int): HomeTaskListResponse? {
        return api.getHomeTask(page, size).judge()
    }

    /** 获取我的任务列表 */
    suspend fun getMyTaskList(page: Int, size: Int): ArrayList<PTaskResponse>? {
        // Unlike the other list calls, this returns a bare java.util.ArrayList of PTaskResponse
        // rather than a wrapping response type.
        return api.getMyTaskList(page, size).judge()
    }

    /** 获取关注的话题列表 */
    suspend fun getAttentionTopicList(page: Int, size: Int): PAttentionTopicTotalResponse? {
        return api.getAttentionTopicList(page, size).judge()
    }

    /** 取消关注话题 */
    suspend fun cancelAttentionTopic(id: Int): String? {
        // Topic ids are Int here, while case and history detail ids are passed as String.
        return api.cancelAttentionTopic(id).judge()
    }

    /** 获取个人成就 */
    suspend fun getMyAchievement(): PAchievementTotalResponse? {
        // From here on, calls go to userApi instead of api.
        return userApi.getMyAchievement().judge()
    }

    /** 查询我的总金额 */
    suspend fun getMyAmountTotal(): String? {
        // The total comes back as String? rather than a number, so any numeric parsing is left to
        // the caller.
        return userApi.getMyAmountTotal().judge()
    }

    /** 查询我的历史金额记录列表 */
    suspend fun getMyAmountHistory(page: Int, size: Int, month: String?): PAmountHistoryTotalResponse? {
        // Same endpoint as getWithdrawList; only the third argument differs ("" here, "1" there).
        // A null month is sent as "", which the server takes as no month filter.
        return userApi.getMyAmountHistory(page, size, "", month ?: "").judge()
    }

    /** 查询我的历史金额记录详情 */
    suspend fun getMyAmountHistoryDetail(historyId: String): PAmountHistoryResponse? {
        return userApi.getMyAmountHistoryDetail(historyId).judge()
    }

    /** 查询我的已提现总金额 */
    suspend fun getMyWithdrawTotal(): String? {
        return userApi.getMyWithdrawTotal().judge()
    }

    /** 查询我的已提现历史记录列表 */
    suspend fun getMyWithdrawHistory(page: Int, size: Int, month: String?): PWithdrawTotalResponse? {
        // A null month is sent as ""; page and size are not checked here.
        return userApi.getMyWithdrawHistory(page, size, month ?: "").judge()
    }

    /** 查询我的已提现历史记录详情 */
    suspend fun getMyWithdrawHistoryDetail(historyId: String): PWithdrawHistoryDetailResponse? {
        return userApi.getMyWithdrawHistoryDetail(historyId).judge()
    }

    /** 查询提现列表（金额记录，类型 "1"，月份取默认值） */
    suspend fun getWithdrawList(page: Int, size: Int): PAmountHistoryTotalResponse? {
        // Only three arguments are passed, so the month parameter of getMyAmountHistory takes its
        // declared default, whereas getMyAmountHistory in this class always sends a month string.
        return userApi.getMyAmountHistory(page, size, "1").judge()
    }

    /** 提交提现申请 */
    suspend fun withdrawApply(request: WithdrawApplyRequest): String? {
        // The request object is forwarded as given, and nothing in this method checks its
        // contents.
        return userApi.withdrawApply(request).judge()
    }
}
