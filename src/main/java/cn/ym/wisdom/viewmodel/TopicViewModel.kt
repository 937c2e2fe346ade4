/*
 * Drives a topic detail screen. Each TopicUIIntent is routed through handleIntents to a suspend
 * handler. The handler calls PersonalTopicRepository and publishes the result into one of several
 * StateFlows, each paired with a read-only view. Every handler starts by calling ifNotLoading on
 * its own flow and returns early when that yields null. The four create actions share one flow.
 * bidPager reads the openId from the detail state, so a Detail intent must succeed before bid
 * pages carry data. Praise toggles change idea items inside the idea list state in place.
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
import cn.ym.wisdom.data.repository.AppRepository
import cn.ym.wisdom.data.repository.PersonalTopicRepository
import cn.ym.wisdom.data.response.TopicBidResponse
import cn.ym.wisdom.data.response.TopicIdeaResponse
import cn.ym.wisdom.ui.intent.TopicUIIntent
import cn.ym.wisdom.ui.state.TopicDetailBidState
import cn.ym.wisdom.ui.state.TopicDetailExecHistoryState
import cn.ym.wisdom.ui.state.TopicDetailExecPlanState
import cn.ym.wisdom.ui.state.TopicDetailFirstIdeaState
import cn.ym.wisdom.ui.state.TopicDetailIdeaCreateState
import cn.ym.wisdom.ui.state.TopicDetailIdeaState
import cn.ym.wisdom.ui.state.TopicDetailState
import cn.ym.wisdom.ui.state.TopicIdeaPraiseState

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Only repository is kept as a property; appRepository and eventManager are passed straight to
 * UploadFileViewModel, which supplies uploadFile, handleCommon and launchOrReplaceJob here.
 */
@HiltViewModel
class TopicViewModel @Inject constructor(
    private val repository: PersonalTopicRepository,
    appRepository: AppRepository,
    eventManager: CoreEventManager
) : UploadFileViewModel<TopicUIIntent>(appRepository, eventManager) {

    /**
     * Holds the loaded topic and the selected tab, and is also where bidPager looks up the openId
     * for each page request.
     */
    private val _detailState = MutableStateFlow(TopicDetailState())
    val detailState: StateFlow<TopicDetailState> = _detailState.asStateFlow()

    /**
     * Shared by createIdea, createIdeaPerfect, createDetailBid and createExecHistory, so a Loading
     * set by any one of them blocks the others through ifNotLoading; ideaAward is written only by
     * the two idea handlers.
     */
    private val _createActionState = MutableStateFlow(TopicDetailIdeaCreateState())
    val createActionState: StateFlow<TopicDetailIdeaCreateState> =
        _createActionState.asStateFlow()

    private val _ideaFirstState = MutableStateFlow(TopicDetailFirstIdeaState())
    val detailFirstIdeaState: StateFlow<TopicDetailFirstIdeaState> =
        _ideaFirstState.asStateFlow()

    private val _detailIdeaState = MutableStateFlow(TopicDetailIdeaState())
    val detailIdeaState: StateFlow<TopicDetailIdeaState> = _detailIdeaState.asStateFlow()

    /**
     * targetId names the idea whose praise was last toggled; it is set to -1 while a request is
     * loading.
     */
    private val _ideaPraiseState = MutableStateFlow(TopicIdeaPraiseState())
    val ideaPraiseState: StateFlow<TopicIdeaPraiseState> = _ideaPraiseState.asStateFlow()

    private val _detailExecPlanState = MutableStateFlow(TopicDetailExecPlanState())
    val detailExecPlanState: StateFlow<TopicDetailExecPlanState> =
        _detailExecPlanState.asStateFlow()

    private val _detailBidState = MutableStateFlow(TopicDetailBidState())
    val detailBidState: StateFlow<TopicDetailBidState> = _detailBidState.asStateFlow()

    /**
     * Pages of 10 with a first load of 10. cachedIn keeps loaded pages in viewModelScope across
     * collectors. The factory builds a new IntPagingSource on each refresh, so the openId is read
     * again every time.
     */
    val bidPager: Flow<PagingData<TopicBidResponse>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            initialLoadSize = 10
        ),
        pagingSourceFactory = {
            IntPagingSource(
                loadPage = { page, size ->
                    var result = emptyList<TopicBidResponse>()
                    // Bids can only be listed once the topic detail has provided an openId
                    val openId = _detailState.value.data?.openId ?: ""
                    if (openId.isNotEmpty()) {
                        // The onExpend block is empty because this request has no screen state
                        // of its own. A failed request leaves result empty, so that page loads as
                        // an empty list.
                        val response = repository.getBidList(openId, page, size).handleCommon(
                            onExpend = {}
                        )
                        // A null records field is treated as an empty page.
                        response.onSuccess {
                            result = it.records ?: emptyList()
                        }
                    }
                    result
                }
            )
        }
    ).flow.cachedIn(viewModelScope)

    private val _detailExecHistoryState = MutableStateFlow(TopicDetailExecHistoryState())
    val detailExecHistoryState: StateFlow<TopicDetailExecHistoryState> =
        _detailExecHistoryState.asStateFlow()

    /**
     * Every intent runs inside launchOrReplaceJob with the same false argument, and the when only
     * picks which handler runs.
     */
    override suspend fun handleIntents(intent: TopicUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is TopicUIIntent.Detail -> getDetail(intent)
                is TopicUIIntent.DetailAttention -> invertAttention(intent)
                is TopicUIIntent.DetailIdea -> getDetailIdea(intent)
                is TopicUIIntent.DetailIdeaPraise -> invertIdeaPraise(intent)
                is TopicUIIntent.DetailExecPlan -> getDetailExecPlan(intent)
                is TopicUIIntent.DetailMyBid -> getDetailMyBid(intent)
                is TopicUIIntent.DetailExecHistory -> getDetailExecHistory(intent)
                is TopicUIIntent.CreateIdea -> createIdea(intent)
                is TopicUIIntent.DetailFirstIdea -> getDetailIdeaFirst(intent)
                is TopicUIIntent.CreateIdeaPerfect -> createIdeaPerfect(intent)
                is TopicUIIntent.DetailBidCreate -> createDetailBid(intent)
                is TopicUIIntent.DetailExecHistoryCreate -> createExecHistory(intent)
            }
        }
    }

    private suspend fun getDetail(intent: TopicUIIntent.Detail) {
        // The handler returns without a request when ifNotLoading yields null; otherwise the
        // returned flow is updated through onLoading, onExpend and onSuccess.
        val state = _detailState.ifNotLoading() ?: return
        repository.getDetail(intent.id).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            // With updateTabFlag the server's tabNum wins; without it the current tab is kept,
            // e.g. a refresh while tab 2 is shown stays on tab 2.
            val tabNum = if (intent.updateTabFlag) it.tabNum else state.value.selectedTabIndex
            state.value = state.value.copy(
                data = it,
                selectedTabIndex = tabNum,
                state = DataState.Success
            )
        }
    }

    private suspend fun invertAttention(intent: TopicUIIntent.DetailAttention) {
        val state = _detailState.ifNotLoading() ?: return
        repository.invertAttention(intent.id).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            // Only attentionBut changes in the current topic; if no topic is loaded yet, data
            // stays null while the state still becomes Success.
            state.value = state.value.copy(
                data = state.value.data?.copy(attentionBut = it),
                state = DataState.Success
            )
        }
    }

    private suspend fun createIdea(intent: TopicUIIntent.CreateIdea) {
        val state = _createActionState.ifNotLoading() ?: return
        // Loading is set before the upload, so ifNotLoading covers the upload time as well, and no
        // onLoading is passed since the state is already Loading.
        state.value = state.value.copy(state = DataState.Loading)
        // The upload finishes before addIdea is called with the same intent.
        uploadFile(intent.localImageUri, intent.netImage)
        repository.addIdea(intent).handleCommon(
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            // The award amount from the response is exposed as ideaAward.
            state.value = state.value.copy(
                state = DataState.Success,
                ideaAward = it.amount
            )
        }
    }

    private suspend fun getDetailIdeaFirst(intent: TopicUIIntent.DetailFirstIdea) {
        val state = _ideaFirstState.ifNotLoading() ?: return
        repository.getFirstIdeaList(intent.id).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            state.value = state.value.copy(data = it, state = DataState.Success)
        }
    }

    /**
     * Follows the same steps as createIdea, but sends the intent to addIdeaPerfect.
     */
    private suspend fun createIdeaPerfect(intent: TopicUIIntent.CreateIdeaPerfect) {
        val state = _createActionState.ifNotLoading() ?: return
        state.value = state.value.copy(state = DataState.Loading)
        uploadFile(intent.localImageUri, intent.netImage)
        repository.addIdeaPerfect(intent).handleCommon(
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            state.value =
                state.value.copy(state = DataState.Success, ideaAward = it.amount)
        }
    }

    private suspend fun getDetailIdea(intent: TopicUIIntent.DetailIdea) {
        val state = _detailIdeaState.ifNotLoading() ?: return
        // Makes one request with fixed arguments instead of paging, so totalSize from the server's
        // total can be larger than the number of records held.
        repository.getIdeaList(intent.id, 0, 50, 200).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            state.value = state.value.copy(
                detailData = it.records,
                totalSize = it.total,
                state = DataState.Success
            )
        }
    }

    private suspend fun invertIdeaPraise(intent: TopicUIIntent.DetailIdeaPraise) {
        val state = _ideaPraiseState.ifNotLoading() ?: return
        // The Int id is sent as a string, while the same Int is matched against item ids below.
        repository.invertIdeaPraise(intent.id.toString()).handleCommon(
            onLoading = {
                state.value = state.value.copy(
                    targetId = -1,
                    state = DataState.Loading
                )
            },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            // Items at both the top level and in each subList are checked, so a praised reply is
            // updated as well. The list is changed in place and _detailIdeaState is never
            // reassigned here, so that flow does not emit again. The change reaches observers
            // through the ideaPraiseState update that follows.
            _detailIdeaState.value.detailData?.forEach { item ->
                item.invertBlock(intent.id, it)
                item.subList.forEach { sub ->
                    sub.invertBlock(intent.id, it)
                }
            }
            // targetId is set only on success, so after a failure it stays at the -1 written
            // during loading.
            state.value = state.value.copy(
                targetId = intent.id,
                response = it,
                state = DataState.Success
            )
        }
    }

    private suspend fun getDetailExecPlan(intent: TopicUIIntent.DetailExecPlan) {
        val state = _detailExecPlanState.ifNotLoading() ?: return
        repository.getExecPlan(intent.id).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            state.value = state.value.copy(data = it, state = DataState.Success)
        }
    }

    private suspend fun createDetailBid(intent: TopicUIIntent.DetailBidCreate) {
        val state = _createActionState.ifNotLoading() ?: return
        // Loading is set before the upload. The onLoading passed below writes Loading again, which
        // does not change the guard.
        state.value = state.value.copy(state = DataState.Loading)
        uploadFile(intent.localImageUri, intent.netImage)
        repository.addBid(intent).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            // Only the state changes; ideaAward keeps whatever value an earlier idea creation
            // left.
            state.value = state.value.copy(state = DataState.Success)
        }
    }

    private suspend fun getDetailMyBid(intent: TopicUIIntent.DetailMyBid) {
        val state = _detailBidState.ifNotLoading() ?: return
        repository.getMyBid(intent.id).handleCommon(
            onLoading = { state.value = state.value.copy(state = DataState.Loading) },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            // my and the server count num replace the previous bid summary.
            state.value =
                state.value.copy(my = it.my, totalSize = it.num, state = DataState.Success)
        }
    }

    private suspend fun createExecHistory(intent: TopicUIIntent.DetailExecHistoryCreate) {
        // Unlike the other create handlers, this one uploads nothing, so Loading is first set by
        // onLoading.
        val state = _createActionState.ifNotLoading() ?: return
        repository.addExecHistory(intent).handleCommon(
            onLoading = {
                state.value = state.value.copy(
                    state = DataState.Loading
                )
            },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            state.value = state.value.copy(state = DataState.Success)
        }
    }

    private suspend fun getDetailExecHistory(intent: TopicUIIntent.DetailExecHistory) {
        // The loaded history list replaces data whole on success.
        val state = _detailExecHistoryState.ifNotLoading() ?: return
        repository.getExecHistoryList(intent.id).handleCommon(
            onLoading = {
                state.value = state.value.copy(
                    state = DataState.Loading
                )
            },
            onExpend = { state.value = state.value.copy(state = DataState.Idle) }
        ).onSuccess {
            state.value = state.value.copy(data = it, state = DataState.Success)
        }
    }

    // Applies a praise toggle to the idea with the given id; a response of 1 means praised
    private fun TopicIdeaResponse.invertBlock(targetId: Int, response: Int): Unit? {
        // Yields null when the id does not match and Unit otherwise; callers ignore the result.
        // Any response other than 1 counts as removing praise. With praiseNum 4, a response of 1
        // gives praised true and 5, and a response of 0 gives praised false and 3.
        return takeIf { it.id == targetId }?.let {
            if (response == 1) {
                it.praised = true
                it.praiseNum += 1
            } else {
                it.praised = false
                it.praiseNum -= 1
            }
        }
    }
}
