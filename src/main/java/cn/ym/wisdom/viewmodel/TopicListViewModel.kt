/*
 * A Hilt view model that turns topic-list intents into repository calls and publishes the results
 * through two read-only state flows, one for categories and one for topic lists. handleIntents
 * wraps every intent in launchOrReplaceJob and sends it to one of three private loaders. Each
 * loader gets its mutable flow from ifNotLoading and returns early when that is null. It then
 * passes the repository result through handleCommon, which writes Idle via onExpend, and on
 * success stores the data with Success.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.PersonalTopicRepository
import cn.ym.wisdom.ui.intent.TopicListUIIntent
import cn.ym.wisdom.ui.state.TopicCategoryState
import cn.ym.wisdom.ui.state.TopicListState

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class TopicListViewModel @Inject constructor(
    private val repository: PersonalTopicRepository,
    eventManager: CoreEventManager
) : CoreViewModel<TopicListUIIntent>(eventManager) {

    /**
     * Categories have their own flow, so their loading check is separate from the list flow's.
     */
    private val _categoryState = MutableStateFlow(TopicCategoryState())

    val categoryState: StateFlow<TopicCategoryState> = _categoryState.asStateFlow()

    /**
     * Category browsing and search both write here, so a later result of either kind replaces the
     * earlier data.
     */
    private val _listState = MutableStateFlow(TopicListState())

    val listState: StateFlow<TopicListState> = _listState.asStateFlow()

    override suspend fun handleIntents(intent: TopicListUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is TopicListUIIntent.GetCategory -> getCategory()
                is TopicListUIIntent.GetList4Category -> getList4Category(intent)
                is TopicListUIIntent.GetList4Search -> getList4Search(intent)
            }
        }
    }

    /**
     * Only one state write is done here beyond onExpend: the list and Success on a successful
     * result.
     */
    private suspend fun getCategory() {
        val flow = _categoryState.ifNotLoading() ?: return
        // No onLoading is passed, so this method never sets the category state to Loading
        // itself.
        repository.getCategoryList().handleCommon(
            onExpend = {
                flow.value = flow.value.copy(state = DataState.Idle)
            }
        ).onSuccess {
            flow.value = flow.value.copy(
                data = it,
                state = DataState.Success
            )
        }
    }

    private suspend fun getList4Category(intent: TopicListUIIntent.GetList4Category) {
        val flow = _listState.ifNotLoading() ?: return
        // Written before the request, so categoryId holds the requested type even if the load does
        // not succeed. Search never changes it, so the previous id stays after a search.
        flow.value = flow.value.copy(categoryId = intent.typeId)
        repository.getList4Category(intent.typeId).handleCommon(
            onLoading = {
                flow.value = flow.value.copy(
                    state = DataState.Loading
                )
            },
            onExpend = {
                flow.value = flow.value.copy(state = DataState.Idle)
            }
        ).onSuccess {
            // copy keeps the categoryId written above alongside the new data.
            flow.value = flow.value.copy(
                data = it,
                state = DataState.Success
            )
        }
    }

    private suspend fun getList4Search(intent: TopicListUIIntent.GetList4Search) {
        // A null from ifNotLoading ends the search without touching the list state.
        val flow = _listState.ifNotLoading() ?: return
        repository.getList4Search(intent.searchText).handleCommon(
            onLoading = {
                flow.value = flow.value.copy(
                    state = DataState.Loading
                )
            },
            onExpend = {
                flow.value = flow.value.copy(state = DataState.Idle)
            }
        ).onSuccess {
            flow.value = flow.value.copy(
                data = it,
                state = DataState.Success
            )
        }
    }
}
