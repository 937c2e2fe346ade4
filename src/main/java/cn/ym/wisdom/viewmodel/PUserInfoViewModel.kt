package cn.ym.wisdom.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.ym.wisdom.basic.paging.IntPagingSource
import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.PersonalRepository
import cn.ym.wisdom.data.response.PAttentionTopicResponse
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.state.PAchievementUIState
import cn.ym.wisdom.ui.state.PAmountHistoryDetailUIState
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import cn.ym.wisdom.ui.state.PAttentionUIState
import cn.ym.wisdom.ui.state.PWithdrawHistoryDetailUIState
import cn.ym.wisdom.ui.state.PWithdrawHistoryUIState
import cn.ym.wisdom.ui.state.SimpleUIState
import jakarta.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 个人页用户信息
 **/
class PUserInfoViewModel @Inject constructor(
    private val repository: PersonalRepository,
    eventManager: CoreEventManager
) : CoreViewModel<PUserInfoUIIntent>(eventManager) {

    private val _achievementState = MutableStateFlow(PAchievementUIState())
    val achievementState = _achievementState.asStateFlow()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector, such as one after a
     * configuration change, reuses them. The factory builds a fresh IntPagingSource on each
     * invalidation, as Paging requires.
     */
    val attentionPager: Flow<PagingData<PAttentionTopicResponse>> =
        Pager(
            config = PagingConfig(
                pageSize = 10
            ),
            pagingSourceFactory = {
                IntPagingSource(pageLoader = { page: Int, size: Int ->
                    repository.getMyAttentionTopic(page, size)
                })
            }
        )
            .flow
            .cachedIn(viewModelScope)

    private val _attentionState = MutableStateFlow(PAttentionUIState())
    val attentionState = _attentionState.asStateFlow()

    private val _amountHistoryState = MutableStateFlow(PAmountHistoryUIState())
    val amountHistoryState = _amountHistoryState.asStateFlow()

    private val _amountHistoryDetailState = MutableStateFlow(PAmountHistoryDetailUIState())
    val amountHistoryDetailState = _amountHistoryDetailState.asStateFlow()

    private val _withdrawHistoryState = MutableStateFlow(PWithdrawHistoryUIState())
    val withdrawHistoryState = _withdrawHistoryState.asStateFlow()

    private val _withdrawHistoryDetailState = MutableStateFlow(PWithdrawHistoryDetailUIState())
    val withdrawHistoryDetailState = _withdrawHistoryDetailState.asStateFlow()

    /**
     * Reuses PAmountHistoryUIState, but only total, currentPage and loading are written for this
     * list.
     */
    private val _withdrawListState = MutableStateFlow(PAmountHistoryUIState())
    val withdrawListState = _withdrawListState.asStateFlow()

    private val _actionState = MutableStateFlow(SimpleUIState())
    val actionState = _actionState.asStateFlow()

    override suspend fun handleIntents(intent: PUserInfoUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is PUserInfoUIIntent.AchievementQuery -> getAchievementTotal()
                is PUserInfoUIIntent.CancelAttention -> cancelAttention(intent)
                is PUserInfoUIIntent.AmountHistory -> getMyAmountHistory(intent)
                is PUserInfoUIIntent.AmountHistoryDetail -> getMyAmountHistoryDetail(intent)
                is PUserInfoUIIntent.WithdrawHistory -> getWithdrawHistory(intent)
                is PUserInfoUIIntent.WithdrawHistoryDetail -> getWithdrawHistoryDetail(intent)
                is PUserInfoUIIntent.WithdrawList -> getWithdrawList(intent)
                is PUserInfoUIIntent.WithdrawApply -> withdrawApply(intent)
            }
        }
    }

    /**
     * When ifNotLoading() yields null, no request is sent and the function returns null. Every
     * handler below follows the same rule.
     */
    private suspend fun getAchievementTotal() =
        _achievementState.ifNotLoading()?.let { state ->
            repository.getMyAchievement()
                .handleCommon(
                    start = {
                        state.value = state.value.copy(loading = DataState.Loading)
                    },
                    end = {
                        state.value = state.value.copy(loading = DataState.Idle)
                    }
                )
                .onSuccess {
                    // data and Success are written together, so data is only replaced by a
                    // successful response.
                    state.value = state.value.copy(data = it, loading = DataState.Success)
                }
        }

    private suspend fun cancelAttention(intent: PUserInfoUIIntent.CancelAttention) =
        _attentionState.ifNotLoading()?.let { state ->
            repository.cancelAttentionTopic(intent.id)
                .handleCommon(
                    start = {
                        state.value = state.value.copy(loading = DataState.Loading)
                    },
                    end = {
                        state.value = state.value.copy(loading = DataState.Idle)
                    }
                )
                .onSuccess {
                    // The paged attention list is not reloaded here. Each successfully cancelled
                    // id is appended to cancelList instead.
                    state.value = state.value.copy(
                        cancelList = state.value.cancelList + intent.id,
                        loading = DataState.Success
                    )
                }
        }

    private suspend fun getMyAmountHistory(intent: PUserInfoUIIntent.AmountHistory) =
        _amountHistoryState.ifNotLoading()?.let { state ->
            val page = if (intent.isAppend) state.value.currentPage + 1 else 0

            // Both requests run one after the other inside this scope, history first. Nothing here
            // starts them concurrently.
            val (historyResponse, totalResponse) =
                coroutineScope {
                    Pair(
                        repository.getMyAmountHistory(intent, page),
                        repository.getMyAmountHistoryTotal(intent, page)
                    )
                }

            // The empty end keeps the history request from changing loading. Only the total
            // request below drives the loading state. data is still written here even if the total
            // later fails.
            historyResponse.handleCommon(end = {})
                .onSuccess {
                    // data is replaced by this page's result, not merged with earlier pages.
                    state.value =
                        state.value.copy(
                            data = it
                        )
                }
            totalResponse.handleCommon(
                start = {
                    state.value =
                        state.value.copy(loading = DataState.Loading)
                },
                end = {
                    state.value =
                        state.value.copy(loading = DataState.Idle)
                }
            )
                .onSuccess {
                    // currentPage only advances when the total request succeeds, so after a failed
                    // total the next append asks for the same page again. Example: with
                    // currentPage 2, an append requests page 3; if the total fails, currentPage
                    // stays 2.
                    state.value =
                        state.value.copy(
                            total = it,
                            currentPage = page,
                            loading = DataState.Success
                        )
                }

        }

    /**
     * data is cleared first so a previous record's detail is not kept while this id loads or after
     * it fails.
     */
    private suspend fun getMyAmountHistoryDetail(intent: PUserInfoUIIntent.AmountHistoryDetail) =
        _amountHistoryDetailState.ifNotLoading()?.let { state ->
            state.value = state.value.copy(data = null)

            repository.getMyAmountHistoryDetail(intent.id)
                .handleCommon(
                    start = {
                        state.value = state.value.copy(loading = DataState.Loading)
                    },
                    end = {
                        state.value = state.value.copy(loading = DataState.Idle)
                    }
                )
                .onSuccess {
                    state.value =
                        state.value.copy(
                            data = it,
                            loading = DataState.Success
                        )
                }
        }

    /**
     * Uses the same page, data and loading rules as getMyAmountHistory.
     */
    private suspend fun getWithdrawHistory(intent: PUserInfoUIIntent.WithdrawHistory) =
        _withdrawHistoryState.ifNotLoading()?.let { state ->
            val page = if (intent.isAppend) state.value.currentPage + 1 else 0

            val (historyResponse, totalResponse) =
                coroutineScope {
                    Pair(
                        repository.getMyWithdrawHistory(intent, page),
                        repository.getMyWithdrawTotal(intent, page)
                    )
                }

            historyResponse.handleCommon(end = {})
                .onSuccess {
                    state.value =
                        state.value.copy(
                            data = it
                        )
                }
            totalResponse.handleCommon(
                start = {
                    state.value =
                        state.value.copy(loading = DataState.Loading)
                },
                end = {
                    state.value =
                        state.value.copy(loading = DataState.Idle)
                }
            )
                .onSuccess {
                    state.value =
                        state.value.copy(
                            total = it,
                            currentPage = page,
                            loading = DataState.Success
                        )
                }
        }

    /**
     * data is cleared first so the previous record's detail is not kept while this id loads or
     * after it fails.
     */
    private suspend fun getWithdrawHistoryDetail(intent: PUserInfoUIIntent.WithdrawHistoryDetail) =
        _withdrawHistoryDetailState.ifNotLoading()?.let { state ->
            state.value = state.value.copy(data = null)

            repository.getMyWithdrawHistoryDetail(intent.id)
                .handleCommon(
                    start = {
                        state.value = state.value.copy(loading = DataState.Loading)
                    },
                    end = {
                        state.value = state.value.copy(loading = DataState.Idle)
                    }
                )
                .onSuccess {
                    state.value =
                        state.value.copy(
                            data = it,
                            loading = DataState.Success
                        )
                }
        }

    private suspend fun getWithdrawList(intent: PUserInfoUIIntent.WithdrawList) =
        _withdrawListState.ifNotLoading()?.let { state ->
            val page = if (intent.isAppend) state.value.currentPage + 1 else 0

            // The page size is fixed at 200, and the result is stored in total, not data.
            repository.getWithdrawList(page, 200)
                .handleCommon(
                    start = {
                        state.value =
                            state.value.copy(loading = DataState.Loading)
                    },
                    end = {
                        state.value =
                            state.value.copy(loading = DataState.Idle)
                    }
                )
                .onSuccess {
                    state.value =
                        state.value.copy(
                            total = it,
                            currentPage = page,
                            loading = DataState.Success
                        )
                }
        }

    private suspend fun withdrawApply(intent: PUserInfoUIIntent.WithdrawApply) =
        _actionState.ifNotLoading()?.let { state ->
            repository.withdrawApply(intent)
                .handleCommon(
                    start = {
                        state.value = state.value.copy(loading = DataState.Loading)
                    },
                    end = {
                        state.value = state.value.copy(loading = DataState.Idle)
                    }
                )
                .onSuccess {
                    // Success carries no payload, so observers react to the loading value alone.
                    state.value = state.value.copy(loading = DataState.Success)
                }
        }

}
