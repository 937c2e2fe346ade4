/*
 * Sends user feedback for a Create intent. It first uploads the intent's images through the
 * inherited uploadFile, then posts the feedback through the repository and reports progress in
 * actionState. The state goes to Loading, then to Success after showing the response as a toast,
 * or back to Idle through the handleCommon onExpend block.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.data.repository.AppRepository
import cn.ym.wisdom.ui.intent.FeedbackUIIntent
import cn.ym.wisdom.ui.state.SimpleUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * # FeedbackViewModel
 *
 * 意见、反馈 ViewModel
 *
 * @constructor 创建
 * @param repository
 */
@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val repository: AppRepository, appRepository: AppRepository,
    eventManager: CoreEventManager
) : UploadFileViewModel<FeedbackUIIntent>(appRepository, eventManager) {
    private val _actionState = MutableStateFlow(SimpleUIState())
    val actionState = _actionState.asStateFlow()

    override suspend fun handleIntents(intent: FeedbackUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is FeedbackUIIntent.Create -> create(intent)
            }
        }
    }


    private suspend fun create(intent: FeedbackUIIntent.Create) {
        // If ifNotLoading gives null, the call ends, so nothing is uploaded or sent.
        val currentValue = _actionState.ifNotLoading() ?: return
        currentValue.value = currentValue.value.copy(state = DataState.Loading)
        // The upload finishes before repository.feedback runs, and the whole intent is passed to
        // that call.
        uploadFile(intent.localImageUri, intent.netImage)

        val response = repository.feedback(intent)
        response.handleCommon(onExpend = {
            currentValue.value = currentValue.value.copy(state = DataState.Idle)
        }).onSuccess {
            showToast(it)
            currentValue.value =
                currentValue.value.copy(state = DataState.Success)
        }
    }
}
