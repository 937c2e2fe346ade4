/*
 * Wraps each PersonalRemoteData call in a cold Flow of CoreDataResult, so callers get loading,
 * success and failure states as values instead of handling exceptions. Every method whose body is
 * shown builds its flow the same way: emit Loading, make one remote call, then emit exactly one
 * final state. A non-null body becomes Success. A null body becomes Error(), except on String
 * endpoints, where it becomes Success(""). ToastNetException and SystemNetException become Toast,
 * LoginOutdatedNetException becomes LoginLose, and any other Exception becomes Error(e). The class
 * keeps no state besides the injected remote, and nothing is requested until a collector collects
 * the returned flow.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.PersonalRemoteData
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
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no cache or shared mutable state. Each call builds a fresh flow, so collecting the same
 * flow twice sends two requests to the remote.
 */
class PersonalRepository @Inject constructor(val remote: PersonalRemoteData) {

    /**
     * Passes page and size to the remote as given, with no range checks. A collector sees Loading
     * followed by one of Success, Error, Toast or LoginLose.
     */
    fun getAttentionTopicList(page: Int, size: Int): Flow<CoreDataResult<PAttentionTopicTotalResponse>> =
        flow {
            // Loading is emitted before the try block, so it is always the first value. The
            // collector can show progress even when the remote call throws at once.
            emit(CoreDataResult.Loading)
            try {
                val state =
                    remote.getAttentionTopicList(page, size)
                if (state == null) {
                    // A missing body only counts as success when the expected type is String
                    if (PAttentionTopicTotalResponse::class.java == String::class.java)
                        emit(CoreDataResult.Success("" as PAttentionTopicTotalResponse))
                    else
                        emit(CoreDataResult.Error())
                } else{
                    // The non-null body is passed through unchanged. Any check of its contents is
                    // left to the collector.
                    emit(CoreDataResult.Success(state))
                }
            } catch (e: ToastNetException) {
                // Catch clauses are tried in order, so this specific handler and the two below
                // must stay above the generic Exception handler. If that handler were moved above
                // them, these cases would become plain Error results.
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                // LoginLose carries no payload; the exception object is dropped here, so the
                // collector only learns that the login has lapsed.
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                // SystemNetException reuses the Toast state but takes its text from msg rather
                // than toast. A collector therefore cannot tell it apart from a ToastNetException.
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                // Any other failure keeps the exception inside Error(e), unlike the null-body
                // branch, which emits Error() with no cause.
                emit(CoreDataResult.Error(e))
            }
        }


    /**
     * Same state sequence as getAttentionTopicList, but with no parameters, so every collection
     * asks for the same banner data.
     */
    fun getHomeBanner(): Flow<CoreDataResult<HomeBannerListResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val data = remote.getHomeBanner()

                if (data == null) {
                    // A missing body only counts as success when the expected type is String
                    if (HomeBannerListResponse::class.java == String::class.java)
                        emit(CoreDataResult.Success("" as HomeBannerListResponse))
                    else
                        emit(CoreDataResult.Error())
                } else {
                    // The banner list is emitted as the remote returned it. Whether it is empty is
                    // not checked here.
                    emit(CoreDataResult.Success(data))
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * 个人中心首页文章列表
     * @param page Int
     * @param size Int
     * @return Flow<CoreDataResult<HomeCaseListResponse>>
     */
    suspend fun getHomeCase(
        page: Int,
        size: Int
    ): Flow<CoreDataResult<HomeCaseListResponse>> = flow {
        // The suspend modifier adds nothing here: the function only builds the flow, and the
        // remote call runs later inside the collector's coroutine.
        emit(CoreDataResult.Loading)
        try {
            val result = remote.getHomeCase(page, size)
            // A null result goes straight to Error() without a cause, with none of the String-type
            // check used in the first two methods.
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 个人中心首页案例详情
     * @param id String
     * @return Flow<CoreDataResult<HomeCaseDetailResponse>>
     */
    suspend fun getHomeCaseDetail(id: String): Flow<CoreDataResult<HomeCaseDetailResponse>> = flow {
        emit(CoreDataResult.Loading)
        try {
            // The id is passed to the remote unchanged. Blank or unknown ids are left to the
            // remote, which may return null (giving Error()) or throw.
            val result = remote.getHomeCaseDetail(id)
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 个人中心首页任务列表
     * @param page Int
     * @param size Int
     * @return Flow<CoreDataResult<HomeTaskListResponse>>
     */
    suspend fun getHomeTask(
        page: Int,
        size: Int
    ): Flow<CoreDataResult<HomeTaskListResponse>> = flow {
        emit(CoreDataResult.Loading)
        try {
            // Same page and size handling as getHomeCase, but the typed result is a task list
            // rather than a case list.
            val result = remote.getHomeTask(page, size)
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 获取我的任务列表
     * @return Flow<CoreDataResult<ArrayList<PTaskResponse>>>
     */
    suspend fun getMyTaskList(
        page: Int,
        size: Int
    ): Flow<CoreDataResult<ArrayList<PTaskResponse>>> = flow {
        emit(CoreDataResult.Loading)
        try {
            val result = remote.getMyTaskList(page, size)
            // The result is an ArrayList, so an empty list is still non-null and yields
            // Success(emptyList). Only a null reference yields Error().
            if (result != null) {
                emit(CoreDataResult.Success(result))

            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {

            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }

    }

    /**
     * 取消关注
     * @param id Int
     * @return Flow<CoreDataResult<String>>
     */
    suspend fun cancelAttentionTopic(id: Int): Flow<CoreDataResult<String>> = flow {
        // Emits Loading before the remote call, as in every method above.
        emit(CoreDataResult.Loading)

        try {
            val result = remote.cancelAttentionTopic(id)
            // This endpoint's payload is a String, so a missing body is not treated as a failure.
            if (result != null) {

                emit(CoreDataResult.Success(result))
            } else {
                // For example, if the remote returns null after the topic is cancelled, the
                // collector receives Success(""). Here Error is reached only through an exception.
                emit(CoreDataResult.Success(""))
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }

    }

    /**
     * 获取我的成就
     * @return Flow<CoreDataResult<PAchievementTotalResponse>>
     */
    suspend fun getMyAchievement(): Flow<CoreDataResult<PAchievementTotalResponse>> = flow {
        emit(CoreDataResult.Loading)

        try {
            // Takes no arguments; a null result gives Error(), so the collector never receives an
            // empty achievement object from this method.
            val result = remote.getMyAchievement()
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }

    }

    /**
     * 我的卡包首页，流水汇总
     * @return Flow<CoreDataResult<String>>
     */
    suspend fun getMyAmountTotal(): Flow<CoreDataResult<String>> = flow {
        emit(CoreDataResult.Loading)

        try {
            val result = remote.getMyAmountTotal()
            // Like cancelAttentionTopic, this String endpoint maps a null total to Success("")
            // instead of Error(). Collectors must therefore handle an empty string as a valid
            // total.
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Success(""))
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 我的流水明细
     * @return Flow<CoreDataResult<PAmountHistoryTotalResponse>>
     */
    suspend fun getMyAmountHistory(
        page: Int, size: Int, month: String
    ): Flow<CoreDataResult<PAmountHistoryTotalResponse>> = flow {
        emit(CoreDataResult.Loading)

        try {
            // The month string is passed through without parsing or format checks, together with
            // page and size.
            val result = remote.getMyAmountHistory(page, size, month)
            if (result != null) {
                // The history response is emitted whole; paging beyond this one request is left to
                // the caller.
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 获取流水明细详情
     * @param historyId String
     * @return Flow<CoreDataResult<PAmountHistoryResponse>>
     */
    suspend fun getMyAmountHistoryDetail(historyId: String): Flow<CoreDataResult<PAmountHistoryResponse>> =
        flow {
            emit(CoreDataResult.Loading)

            try {
                // The historyId is forwarded as is. A null detail yields Error() with no cause,
                // matching getHomeCaseDetail.
                val result = remote.getMyAmountHistoryDetail(historyId)
                if (result != null) {
                    emit(CoreDataResult.Success(result))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * 获取提现总金额
     * @return Flow<CoreDataResult<String>>
     */
    suspend fun getMyWithdrawTotal(): Flow<CoreDataResult<String>> = flow {
        emit(CoreDataResult.Loading)

        try {
            val result = remote.getMyWithdrawTotal()
            // A third String endpoint: a missing withdraw total becomes Success(""), the same as
            // getMyAmountTotal.
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Success(""))
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 获取提现历史
     * @param page Int
     * @param size Int
     * @param month String
     * @return Flow<CoreDataResult<PWithdrawTotalResponse>>
     */
    suspend fun getMyWithdrawHistory(
        page: Int, size: Int, month: String
    ): Flow<CoreDataResult<PWithdrawTotalResponse>> = flow {
        emit(CoreDataResult.Loading)

        try {
            // Has the same parameters and null handling as getMyAmountHistory, but is typed to
            // PWithdrawTotalResponse.
            val result = remote.getMyWithdrawHistory(page, size, month)
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 获取提现历史明细
     * @param historyId String
     * @return Flow<CoreDataResult<PWithdrawHistoryDetailResponse>>
     */
    suspend fun getMyWithdrawHistoryDetail(historyId: String): Flow<CoreDataResult<PWithdrawHistoryDetailResponse>> =
        flow {
            emit(CoreDataResult.Loading)

            try {
                val result = remote.getMyWithdrawHistoryDetail(historyId)
                // A non-null detail is emitted as Success; a null one gives Error(), and
                // exceptions are mapped as in the other methods.
                if (result != null) {
                    emit(CoreDataResult.Success(result))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * 获取提现列表
     * @param page Int
     * @param size Int
     * @return Flow<CoreDataResult<PAmountHistoryTotalResponse>>
     */
    suspend fun getWithdrawList(
        page: Int, size: Int
    ): Flow<CoreDataResult<PAmountHistoryTotalResponse>> = flow {
        emit(CoreDataResult.Loading)

        try {
            // Shares the PAmountHistoryTotalResponse result type with getMyAmountHistory but takes
            // no month, so only page and size reach the remote.
            val result = remote.getWithdrawList(page, size)
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // As in every method, a SystemNetException is shown through Toast using msg, after the
            // ToastNetException and login-expiry handlers have been checked.
            emit(CoreDataResult.Toast(e.msg))

        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))

        }

    }

    /**
     * 提交提现申请
     * @param intent PUserInfoUIIntent.WithdrawApply
     * @return Flow<CoreDataResult<String>>
     */
    suspend fun withdrawApply(intent: PUserInfoUIIntent.WithdrawApply): Flow<CoreDataResult<String>> =
        withdrawApplyFlow(intent)
}
