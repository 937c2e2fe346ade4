/*
 * Holds the topic animation state and replaces its data when an UpdateAnim intent arrives.
 * Observers get a read-only stream of that state.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.ui.intent.TopicAnimUIIntent
import cn.ym.wisdom.ui.state.TopicAnimState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class TopicAnimViewModel @Inject constructor(
    eventManager: CoreEventManager,
) : CoreViewModel<TopicAnimUIIntent>(eventManager){
    /**
     * Only this view model writes to this flow. Observers read animState, a read-only view of the
     * same flow.
     */
    private val _animState = MutableStateFlow(TopicAnimState())
    val animState = _animState.asStateFlow()


    override suspend fun handleIntents(intent: TopicAnimUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is TopicAnimUIIntent.UpdateAnim -> {
                    // copy keeps every other field of the current state and replaces only data, so
                    // collectors get one new state with the rest unchanged.
                    _animState.value = _animState.value.copy(data = intent.data)
                }

            }
        }
    }
}
