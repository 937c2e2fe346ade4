/*
 * Holds the personal page's data as separate private MutableStateFlows, each exposed read-only:
 * achievement totals, followed topics, amount and withdrawal histories with their details, the
 * withdrawal list, and the status of a withdrawal application. Each intent goes from handleIntents
 * to handlePUserInfoIntent inside launchOrReplaceJob. Every internal method starts only when
 * ifNotLoading() on its flow gives a non-null value; otherwise it returns null without calling the
 * repository. Single-request methods pass callbacks to handleCommon: onLoading sets Loading and
 * onExpend sets Idle. onSuccess then writes the result together with Success. Followed topics are
 * paged separately through attentionPager.
 */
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
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 个人页用户信息
 **/
@HiltViewModel
class PUserInfoViewModel @Inject constructor(
    internal val repository: PersonalRepository,
    eventManager: CoreEventManager
) : CoreViewModel<PUserInfoUIIntent>(eventManager) {

    /**
     * Written only by getAchievementTotal, whose data comes from repository.getMyAchievement().
     */
    private val _achievementState = MutableStateFlow(PAchievementUIState())
    val achievementState = _achievementState.asStateFlow()

    /**
     * Paging calls the factory whenever it needs a new source, on first collection and after each
     * invalidation, so every source is a fresh IntPagingSource that loads through
     * AttentionPagerLoader with this view model. Pages hold 10 items, and the first load also asks
     * for 10. cachedIn keeps the loaded pages in viewModelScope, so collecting the flow again does
     * not reload them.
     */
    val attentionPager: Flow<PagingData<PAttentionTopicResponse>> =
        Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 10
            ),
            pagingSourceFactory = {
                IntPagingSource(loadPage = { page: Int, size: Int ->
                    AttentionPagerLoader(this)(page, size)
                })
            }
        )
            .flow
            .cachedIn(viewModelScope)

    /**
     * Written by cancelAttention. cancelList gathers the ids whose cancel request succeeded, apart
     * from the pages in attentionPager.
     */
    private val _attentionState = MutableStateFlow(PAttentionUIState())
    val attentionState = _attentionState.asStateFlow()

    /**
     * Written by getMyAmountHistory, and also handed to AmountHistoryLoader. currentPage is the
     * last page whose total request succeeded.
     */
    private val _amountHistoryState = MutableStateFlow(PAmountHistoryUIState())
    val amountHistoryState = _amountHistoryState.asStateFlow()

    private val _amountHistoryDetailState = MutableStateFlow(PAmountHistoryDetailUIState())
    val amountHistoryDetailState = _amountHistoryDetailState.asStateFlow()

    /**
     * Same shape and update rules as the amount history state, driven by getWithdrawHistory.
     */
    private val _withdrawHistoryState = MutableStateFlow(PWithdrawHistoryUIState())
    val withdrawHistoryState = _withdrawHistoryState.asStateFlow()

    private val _withdrawHistoryDetailState = MutableStateFlow(PWithdrawHistoryDetailUIState())
    val withdrawHistoryDetailState = _withdrawHistoryDetailState.asStateFlow()

    /**
     * Reuses PAmountHistoryUIState, but only data, currentPage and state are written for this
     * list.
     */
    private val _withdrawListState = MutableStateFlow(PAmountHistoryUIState())
    val withdrawListState = _withdrawListState.asStateFlow()

    /**
     * Used only by withdrawApply, which writes nothing but the status.
     */
    private val _actionState = MutableStateFlow(SimpleUIState())
    val actionState = _actionState.asStateFlow()

    /**
     * Every intent goes the same way; false is passed as launchOrReplaceJob's first argument.
     */
    override suspend fun handleIntents(intent: PUserInfoUIIntent) {
        launchOrReplaceJob(false) {
            handlePUserInfoIntent(intent)
        }
    }

    /**
     * Writing data and Success in a single copy means observers get one emission carrying both,
     * never new data with an old status.
     */
    internal suspend fun getAchievementTotal() =
        _achievementState.ifNotLoading()?.let { state ->
            repository.getMyAchievement()
                .handleCommon(
                    onLoading = {
                        state.value = state.value.copy(state = DataState.Loading)
                    },
                    onExpend = {
                        state.value = state.value.copy(state = DataState.Idle)
                    }
                )
                .onSuccess {
                    state.value = state.value.copy(data = it, state = DataState.Success)
                }
        }

    /**
     * The paged attention list is not refreshed here. The UI learns about the cancellation only
     * through cancelList. If the same id is cancelled successfully twice, it appears in the list
     * twice.
     */
    internal suspend fun cancelAttention(intent: PUserInfoUIIntent.CancelAttention) =
        _attentionState.ifNotLoading()?.let { state ->
            repository.cancelAttentionTopic(intent.id)
                .handleCommon(
                    onLoading = {
                        state.value = state.value.copy(state = DataState.Loading)
                    },
                    onExpend = {
                        state.value = state.value.copy(state = DataState.Idle)
                    }
                )
                .onSuccess {
                    // plus builds a new list, so the new state does not share its list object with
                    // the previous one.
                    state.value = state.value.copy(
                        cancelList = (state.value.cancelList + intent.id).toMutableList(),
                        state = DataState.Success
                    )
                }
        }

    /**
     * page is 0 for a refresh and currentPage + 1 for an append; for example, currentPage 2 gives
     * page 3. currentPage is written only when the total succeeds. So if the total fails,
     * currentPage stays 2 and the next append asks for page 3 again, even though data may already
     * hold page 3's history.
     */
    internal suspend fun getMyAmountHistory(intent: PUserInfoUIIntent.AmountHistory) =
        _amountHistoryState.ifNotLoading()?.let { state ->
            val page = if (intent.isAppend) state.value.currentPage + 1 else 0

            // Both flows are built side by side inside this scope; on append the total already in
            // the state is reused.
            val (totalResponse, historyResponse) =
                coroutineScope {
                    // coroutineScope returns only after every coroutine the loader starts in it
                    // has finished. If one of them fails, the others are cancelled and the failure
                    // is thrown here.
                    AmountHistoryLoader(intent, this@PUserInfoViewModel, state, page)(this)
                }

            // The empty onExpend keeps the history request from changing loading. Only the total
            // request below drives the loading state. data is still written here even if the total
            // later fails.
            historyResponse.handleCommon(onExpend = {})
                .onSuccess {
                    // data is replaced by the history result as a whole; this method does no
                    // merging of pages itself.
                    state.value =
                        state.value.copy(
                            data = it
                        )
                }
            totalResponse.handleCommon(
                onLoading = {
                    state.value =
                        state.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    state.value =
                        state.value.copy(state = DataState.Idle)
                }
            )
                .onSuccess {
                    // Total, page and Success are written together, so currentPage moves forward
                    // only when the total succeeds.
                    state.value =
                        state.value.copy(
                            totalAmount = it,
                            currentPage = page,
                            state = DataState.Success
                        )
                }

        }

    /**
     * Clearing data first keeps a detail for a previous id off screen while the new one loads. If
     * the request fails, data stays null.
     */
    internal suspend fun getMyAmountHistoryDetail(intent: PUserInfoUIIntent.AmountHistoryDetail) =
        _amountHistoryDetailState.ifNotLoading()?.let { state ->
            state.value = state.value.copy(data = null)

            repository.getMyAmountHistoryDetail(intent.id)
                .handleCommon(
                    onLoading = {
                        state.value = state.value.copy(state = DataState.Loading)
                    },
                    onExpend = {
                        state.value = state.value.copy(state = DataState.Idle)
                    }
                )
                .onSuccess {
                    state.value =
                        state.value.copy(
                            data = it,
                            state = DataState.Success
                        )
                }
        }

    /**
     * Follows the same steps as getMyAmountHistory, but loadWithdrawHistory receives the
     * repository directly. page is 0 on refresh and currentPage + 1 on append.
     */
    internal suspend fun getWithdrawHistory(intent: PUserInfoUIIntent.WithdrawHistory) =
        _withdrawHistoryState.ifNotLoading()?.let { state ->
            val page = if (intent.isAppend) state.value.currentPage + 1 else 0

            val (totalResponse, historyResponse) =
                coroutineScope {
                    loadWithdrawHistory(repository, intent, state, page)
                }

            // As in getMyAmountHistory, the empty onExpend leaves the loading state to the total
            // request. data is written even if the total then fails.
            historyResponse.handleCommon(onExpend = {})
                .onSuccess {
                    state.value =
                        state.value.copy(
                            data = it
                        )
                }
            totalResponse.handleCommon(
                onLoading = {
                    state.value =
                        state.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    state.value =
                        state.value.copy(state = DataState.Idle)
                }
            )
                .onSuccess {
                    // Only this success branch advances currentPage, so a failed total makes the
                    // next append request the same page.
                    state.value =
                        state.value.copy(
                            totalAmount = it,
                            currentPage = page,
                            state = DataState.Success
                        )
                }
        }

    /**
     * Like the amount history detail, data is cleared before the request and stays null if it
     * fails.
     */
    internal suspend fun getWithdrawHistoryDetail(intent: PUserInfoUIIntent.WithdrawHistoryDetail) =
        _withdrawHistoryDetailState.ifNotLoading()?.let { state ->
            state.value = state.value.copy(data = null)

            repository.getMyWithdrawHistoryDetail(intent.id)
                .handleCommon(
                    onLoading = {
                        state.value = state.value.copy(state = DataState.Loading)
                    },
                    onExpend = {
                        state.value = state.value.copy(state = DataState.Idle)
                    }
                )
                .onSuccess {
                    state.value =
                        state.value.copy(
                            data = it,
                            state = DataState.Success
                        )
                }
        }

    /**
     * page is 0 on refresh and currentPage + 1 on append. Because currentPage is stored only on
     * success, a failed append asks for the same page next time.
     */
    internal suspend fun getWithdrawList(intent: PUserInfoUIIntent.WithdrawList) =
        _withdrawListState.ifNotLoading()?.let { state ->
            val page = if (intent.isAppend) state.value.currentPage + 1 else 0

            // The page size is fixed at 200, and the result is stored in data.
            repository.getWithdrawList(page, 200)
                .handleCommon(
                    onLoading = {
                        state.value =
                            state.value.copy(state = DataState.Loading)
                    },
                    onExpend = {
                        state.value =
                            state.value.copy(state = DataState.Idle)
                    }
                )
                .onSuccess {
                    // data is replaced by the returned value, not added to, so after an append it
                    // holds what that request returned.
                    state.value =
                        state.value.copy(
                            data = it,
                            currentPage = page,
                            state = DataState.Success
                        )
                }
        }

    /**
     * The whole intent is forwarded to the repository. Observers of actionState can react only to
     * the status change.
     */
    internal suspend fun withdrawApply(intent: PUserInfoUIIntent.WithdrawApply) =
        _actionState.ifNotLoading()?.let { state ->
            repository.withdrawApply(intent)
                .handleCommon(
                    onLoading = {
                        state.value = state.value.copy(state = DataState.Loading)
                    },
                    onExpend = {
                        state.value = state.value.copy(state = DataState.Idle)
                    }
                )
                .onSuccess {
                    // Only the status changes; there is no payload to store.
                    state.value = state.value.copy(state = DataState.Success)
                }
        }

}
