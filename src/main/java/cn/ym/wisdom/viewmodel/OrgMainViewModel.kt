package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.OrgRepository
import cn.ym.wisdom.ui.intent.OrgMainUIIntent
import cn.ym.wisdom.ui.state.OrgMainUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Turns OrgMainUIIntent.Home into a load of the home data and publishes the result through
 * mainState.
 */
@HiltViewModel
class OrgMainViewModel @Inject constructor(
    private val repository: OrgRepository,
    eventManager: CoreEventManager
) : CoreViewModel<OrgMainUIIntent>(eventManager) {

    private val _mainState =
        MutableStateFlow(OrgMainUIState())

    /**
     * The UI only reads this read-only view; updates go through _mainState inside this class.
     */
    val mainState: StateFlow<OrgMainUIState> = _mainState.asStateFlow()

    override suspend fun handleIntents(intent: OrgMainUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is OrgMainUIIntent.Home -> getHomeData()
            }
        }
    }

    private suspend fun getHomeData() {
        // Skip when a load is already in progress
        val stateFlow =
            _mainState.ifNotLoading() ?: return

        // Loading and Idle change only state. Because copy keeps the other fields, the
        // previous homeData stays in the state while loading, and when onSuccess does not run.
        repository.getOrgHome()
            .handleCommon(
                onLoading = {
                    stateFlow.value =
                        stateFlow.value.copy(
                            state = DataState.Loading
                        )
                },
                onExpend = {
                    stateFlow.value =
                        stateFlow.value.copy(
                            state = DataState.Idle
                        )
                }
            ).onSuccess {
                // Value and Success are set in one copy, so collectors never see the new data
                // alongside an older state.
                stateFlow.value =
                    stateFlow.value.copy(
                        homeData = it,
                        state = DataState.Success
                    )
            }
    }
}
