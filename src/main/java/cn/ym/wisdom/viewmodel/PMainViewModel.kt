/*
 * Holds data for the home and personal screens. Three StateFlows (banner, case detail and topic)
 * are filled when intents ask for them. Three paged flows (home cases, home tasks and my tasks)
 * load as the UI collects them. Each intent goes through handleIntents to one private loader,
 * which takes a state holder from ifNotLoading, calls a repository through handleCommon and copies
 * the result in with DataState.Success. The paged flows wrap IntPagingSource with pages of 10 and
 * are cached in viewModelScope, so collectors share one loaded list.
 */
package cn.ym.wisdom.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import cn.ym.wisdom.basic.paging.IntPagingSource
import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.PersonalRepository
import cn.ym.wisdom.data.repository.PersonalTopicRepository
import cn.ym.wisdom.data.response.HomeCaseResponse
import cn.ym.wisdom.data.response.PTaskResponse
import cn.ym.wisdom.ui.intent.PMainUIIntent
import cn.ym.wisdom.ui.state.PHomeBannerUIState
import cn.ym.wisdom.ui.state.PHomeCaseDetailUIState
import cn.ym.wisdom.ui.state.PHomeTopicUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class PMainViewModel @Inject constructor(
    private val repository: PersonalRepository,
    private val topicRepository: PersonalTopicRepository,
    eventManager: CoreEventManager
) : CoreViewModel<PMainUIIntent>(eventManager) {
    // 首页轮播图
    private val _bannerState = MutableStateFlow(PHomeBannerUIState())
    val bannerState = _bannerState.asStateFlow()

    // 首页案例列表，每两条组成一行
    val homeCasePager = Pager(
        PagingConfig(pageSize = 10, initialLoadSize = 10)
    ) {
        // Records are paired for two-column rows, so five records a, b, c, d and e become (a,b),
        // (c,d) and (e,null). data stays empty unless onSuccess runs, so a failed request gives an
        // empty page. hasNext doubles the pair count and compares it with pageSize: 5 pairs
        // against 10 gives 10 >= 10 and paging goes on, while 4 pairs (7 or 8 records) gives 8 <
        // 10 and paging stops.
        IntPagingSource(
            loadPage = { page, pageSize ->
                var data: List<Pair<HomeCaseResponse, HomeCaseResponse?>> = emptyList()
                repository.getHomeCase(page, pageSize).handleCommon(
                    onExpend = {}
                ).onSuccess { result ->
                    data = (result.records ?: emptyList()).chunked(2).map { pair ->
                        if (pair.size == 1) pair[0] to null else pair[0] to pair[1]
                    }
                }
                data
            },
            hasNext = { _, pageSize, pagingData ->
                pagingData.size * 2 >= pageSize
            }
        )
    }.flow.cachedIn(viewModelScope)

    // 首页案例详情
    private val _caseDetailState = MutableStateFlow(PHomeCaseDetailUIState())
    val caseDetailState = _caseDetailState.asStateFlow()

    // 首页任务列表
    val homeTaskPager = Pager(
        PagingConfig(pageSize = 10, initialLoadSize = 10)
    ) {
        // Only the records list is kept, and null records become an empty page. The same happens
        // when onSuccess never assigns data.
        IntPagingSource(
            loadPage = { page, pageSize ->
                var data: List<PTaskResponse> = emptyList()
                repository.getHomeTask(page, pageSize).handleCommon(
                    onExpend = {}
                ).onSuccess { result ->
                    data = result.records ?: emptyList()
                }
                data
            }
        )
    }.flow.cachedIn(viewModelScope)

    // 我的任务列表
    val myTaskPager = Pager(
        PagingConfig(pageSize = 10, initialLoadSize = 10)
    ) {
        // getMyTaskList yields the list itself, not a wrapper with records. As with the home task
        // pager, no hasNext is passed here.
        IntPagingSource(
            loadPage = { page, pageSize ->
                var data: List<PTaskResponse> = emptyList()
                repository.getMyTaskList(page, pageSize).handleCommon(
                    onExpend = {}
                ).onSuccess { result ->
                    data = result
                }
                data
            }
        )
    }.flow.cachedIn(viewModelScope)

    // 首页话题列表
    private val _topicState = MutableStateFlow(PHomeTopicUIState())
    val topicState = _topicState.asStateFlow()

    /**
     * The pagers are not driven by intents. Only the banner, case detail and topic loads pass
     * through here, each run inside the launchOrReplaceJob(false) block.
     */
    override suspend fun handleIntents(intent: PMainUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is PMainUIIntent.BannerList -> getBannerList()
                is PMainUIIntent.CaseDetail -> getCaseDetail(intent)
                is PMainUIIntent.TopicList -> getTopicList()
            }
        }
    }

    private suspend fun getBannerList() {
        // When ifNotLoading yields null, the method returns before any request. Otherwise the
        // returned holder is what the callbacks below write to.
        val flowState = _bannerState.ifNotLoading() ?: return
        // A null banner list is stored as an empty list, so data is never null after a success
        // here.
        repository.getHomeBanner().handleCommon(
            onLoading = { flowState.value = flowState.value.copy(state = DataState.Loading) },
            onExpend = { flowState.value = flowState.value.copy(state = DataState.Idle) }
        ).onSuccess { result ->
            flowState.value = flowState.value.copy(
                data = result.banners ?: arrayListOf(),
                state = DataState.Success
            )
        }
    }

    private suspend fun getCaseDetail(intent: PMainUIIntent.CaseDetail) {
        // The whole detail response for intent.id replaces data. Nothing keys the stored detail by
        // id, so a later CaseDetail intent overwrites it.
        val flowState = _caseDetailState.ifNotLoading() ?: return
        // There is no onLoading here, so this state is never set to Loading by this request.
        // onExpend still resets it to Idle.
        repository.getHomeCaseDetail(intent.id).handleCommon(
            onExpend = { flowState.value = flowState.value.copy(state = DataState.Idle) }
        ).onSuccess { result ->
            flowState.value = flowState.value.copy(data = result, state = DataState.Success)
        }
    }

    private suspend fun getTopicList() {
        val flowState = _topicState.ifNotLoading() ?: return
        // Topics come from topicRepository rather than repository, and the result is stored as it
        // arrives, with no null handling.
        topicRepository.getList4Home().handleCommon(
            onLoading = { flowState.value = flowState.value.copy(state = DataState.Loading) },
            onExpend = { flowState.value = flowState.value.copy(state = DataState.Idle) }
        ).onSuccess { result ->
            flowState.value = flowState.value.copy(data = result, state = DataState.Success)
        }
    }
}
