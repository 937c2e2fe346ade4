/*
 * Turns user-info intents into repository calls and publishes each outcome through read-only state
 * flows that the UI observes. handleIntents passes every intent to launchOrReplaceJob. Each
 * handler first takes its mutable flow through ifNotLoading and stops when that yields null.
 * Repository flows then go through handleCommon, where the handler's callbacks set Loading or Idle
 * and onSuccess sets Success. The head-image change runs in two stages: an upload through
 * AppRepository, then a head update that uses the returned path.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.data.repository.AppRepository
import cn.ym.wisdom.data.repository.UserInfoRepository
import cn.ym.wisdom.ui.intent.UserInfoUIIntent
import cn.ym.wisdom.ui.state.SimpleUIState
import cn.ym.wisdom.ui.state.UserInfoUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class UserInfoViewModel @Inject constructor(
    private val repository: UserInfoRepository,
    private val appRepository: AppRepository,
    eventManager: CoreEventManager
) : CoreViewModel<UserInfoUIIntent>(eventManager) {
    /**
     * Backs selfInfoState. Only getSelfInfo writes to it.
     */
    private val _selfInfoState = MutableStateFlow(UserInfoUIState())
    val selfInfoState: StateFlow<UserInfoUIState> = _selfInfoState.asStateFlow()

    /**
     * Shared by updateSelfInfo and updateSelfHeadInfo. Both updates pass the same ifNotLoading
     * check and report to the same observers, so observers cannot tell which update set Success.
     */
    private val _updateInfoState = MutableStateFlow(SimpleUIState())
    val updateInfoState: StateFlow<SimpleUIState> = _updateInfoState.asStateFlow()

    /**
     * Only cancelAccount writes to this flow.
     */
    private val _cancelAccountState = MutableStateFlow(SimpleUIState())
    val cancelAccountState: StateFlow<SimpleUIState> = _cancelAccountState.asStateFlow()

    /**
     * Each intent goes to exactly one private handler, inside the block given to
     * launchOrReplaceJob.
     */
    override suspend fun handleIntents(intent: UserInfoUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is UserInfoUIIntent.SelfInfo -> getSelfInfo()
                is UserInfoUIIntent.UpdateUserInfo -> updateSelfInfo(intent)
                is UserInfoUIIntent.UpdateUserHeadInfo -> updateSelfHeadInfo(intent)
                is UserInfoUIIntent.CancelAccount -> cancelAccount(intent)
            }
        }
    }

    private suspend fun getSelfInfo() {
        val stateFlow = _selfInfoState.ifNotLoading() ?: return

        val flow = repository.getSelfInfo()

        flow.handleCommon(
            onLoading = {
            stateFlow.value = stateFlow.value.copy(
                state = DataState.Loading
            )
        }, onExpend = {
            stateFlow.value = stateFlow.value.copy(
                state = DataState.Idle
            )
        })
        .onSuccess {
            // data is replaced only on success. onExpend resets the state to Idle but keeps any
            // earlier data.
            stateFlow.value = stateFlow.value.copy(
                state = DataState.Success,
                data = it,
            )
        }
    }

    /**
     * Sends the whole intent to the repository. On success only the state changes; no returned
     * data is stored.
     */
    private suspend fun updateSelfInfo(intent: UserInfoUIIntent.UpdateUserInfo) {
        val stateFlow = _updateInfoState.ifNotLoading() ?: return

        val flow = repository.updateSelfInfo(intent)

        flow.handleCommon(
            onLoading = {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Loading,
                )
            }, onExpend = {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Idle
                )
            })
            .onSuccess {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Success,
                )
            }
    }

    /**
     * Follows the same Loading, Idle and Success pattern as updateSelfInfo, but the repository
     * call takes no arguments.
     */
    private suspend fun cancelAccount(intent: UserInfoUIIntent.CancelAccount) {
        val stateFlow = _cancelAccountState.ifNotLoading() ?: return

        val flow = repository.cancelAccount()

        flow.handleCommon(
            onLoading = {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Loading,
                )
            }, onExpend = {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Idle
                )
            })
            .onSuccess {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Success,
                )
            }
    }

    /**
     * Changes the head image in two network steps that observers see as one Loading period. It
     * ends in Idle if the upload fails or the head update reaches onExpend, or in Success if the
     * head update succeeds.
     */
    private suspend fun updateSelfHeadInfo(intent: UserInfoUIIntent.UpdateUserHeadInfo) {
        val stateFlow = _updateInfoState.ifNotLoading() ?: return
        // Loading is set here, before the upload, because neither handleCommon call below passes
        // onLoading. It covers both the upload and the head update.
        stateFlow.value = stateFlow.value.copy(
            state = DataState.Loading,
        )
        //先上传文件
        val fileNetPath = coroutineScope {
            // coroutineScope does not return until this async block completes, so the upload
            // always finishes before its path is checked.
            async {
                // An empty string marks a failed upload. onToast and onError reset it, and only
                // onSuccess sets the uploaded path.
                var fileTemPath = ""
                appRepository
                    .uploadFile(intent.localPath)
                    .handleCommon(
                        onExpend = {

                        }, onToast = {
                            fileTemPath = ""
                        }, onError = {
                            fileTemPath = ""
                        }
                    )
                    .onSuccess {
                        fileTemPath = it
                    }

                fileTemPath
            }.await()
        }

        // isBlank also treats a whitespace-only path as a failed upload. For example, when onError
        // resets the path to "", the state drops back to Idle and the toast is shown.
        if (fileNetPath.isBlank()) {
            stateFlow.value = stateFlow.value.copy(
                state = DataState.Idle,
            )
            // This message comes from showToast in the base class, because the upload's own
            // onToast callback only clears the path.
            showToast("上传失败")
            return
        }

        // Runs only with a non-blank uploaded path. Its Success lands in the same updateInfoState
        // that a text update uses.
        repository.updateSelfHead(fileNetPath)
            .handleCommon(
                onExpend = {
                    stateFlow.value = stateFlow.value.copy(
                        state = DataState.Idle
                    )
                }
            )
            .onSuccess {
                stateFlow.value = stateFlow.value.copy(
                    state = DataState.Success,
                )
            }
    }
}
