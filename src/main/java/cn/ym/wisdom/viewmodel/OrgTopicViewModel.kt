/*
 * Turns topic-screen intents into repository calls and publishes each result into one of six
 * read-only StateFlows. handleIntents dispatches on the intent type inside launchOrReplaceJob.
 * Each handler takes its flow through ifNotLoading and stops if that gives null. Otherwise it
 * calls one repository method and, on success, copies either the response or an action code into
 * the state together with DataState.Success, while onExpend puts the state back to Idle.
 * Submitting and editing run the inherited uploadFile before their repository call.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.data.repository.AppRepository
import cn.ym.wisdom.data.repository.OrgTopicRepository
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import cn.ym.wisdom.ui.state.OrgSelectedIdeaListIdeaState
import cn.ym.wisdom.ui.state.OrgTopicActionState
import cn.ym.wisdom.ui.state.OrgTopicDetailState
import cn.ym.wisdom.ui.state.OrgTopicDraftState
import cn.ym.wisdom.ui.state.TopicDetailExecPlanState
import cn.ym.wisdom.ui.state.TopicIdeaDetailState

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Only repository is kept as a field here; appRepository and eventManager are handed straight to
 * UploadFileViewModel, which supplies launchOrReplaceJob and uploadFile.
 */
@HiltViewModel
class OrgTopicViewModel @Inject constructor(
    private val repository: OrgTopicRepository,
    appRepository: AppRepository,
    eventManager: CoreEventManager
) : UploadFileViewModel<OrgTopicUIIntent>(
    appRepository,
    eventManager
) {

    /**
     * Each private MutableStateFlow is written only by the handlers below and exposed to observers
     * through asStateFlow, so the UI can read these states but cannot set them.
     */
    private val _detailState = MutableStateFlow(OrgTopicDetailState())
    val detailState = _detailState.asStateFlow()

    private val _ideaListState = MutableStateFlow(OrgSelectedIdeaListIdeaState())
    val ideaListState = _ideaListState.asStateFlow()

    /**
     * The backing flow named _ideaSelectedState is published as ideaDetailState and is filled only
     * by getSelectedIdeaDetail.
     */
    private val _ideaSelectedState = MutableStateFlow(TopicIdeaDetailState())
    val ideaDetailState = _ideaSelectedState.asStateFlow()

    private val _execPlanState = MutableStateFlow(TopicDetailExecPlanState())
    val execPlanState = _execPlanState.asStateFlow()

    /**
     * Four handlers share this one action state: submitSelectedIdea, submitTopic, editTopic and
     * deleteTopic. Observers tell which operation succeeded by the action string, for example
     * "delete_topic".
     */
    private val _actionState = MutableStateFlow(OrgTopicActionState())
    val actionState = _actionState.asStateFlow()

    private val _draftState = MutableStateFlow(OrgTopicDraftState())
    val draftState = _draftState.asStateFlow()

    /**
     * Every branch hands off to one suspend handler running inside the job that launchOrReplaceJob
     * starts, with the same false argument for all intent types.
     */
    override suspend fun handleIntents(intent: OrgTopicUIIntent) {
        launchOrReplaceJob(false) {
            when (intent) {
                is OrgTopicUIIntent.Detail -> getDetail(intent)
                is OrgTopicUIIntent.FirstIdeaList -> getFirstIdeaList(intent)
                is OrgTopicUIIntent.SelectedIdea -> submitSelectedIdea(intent)
                is OrgTopicUIIntent.SelectedIdeaDetail -> getSelectedIdeaDetail(intent)
                is OrgTopicUIIntent.ExecPlan -> getExecPlan(intent)
                is OrgTopicUIIntent.TopicDraft -> getTopicDraft(intent)
                is OrgTopicUIIntent.SubmitTopic -> submitTopic(intent)
                is OrgTopicUIIntent.EditTopic -> editTopic(intent)
                is OrgTopicUIIntent.DeleteTopic -> deleteTopic(intent)
            }
        }
    }

    private suspend fun getDetail(intent: OrgTopicUIIntent.Detail) {
        // A null from ifNotLoading returns before any request, so the detail state is left exactly
        // as it was.
        val dataState = _detailState.ifNotLoading() ?: return
        // onLoading marks the detail state Loading and onExpend returns it to Idle. onSuccess
        // stores the response together with Success.
        repository.getDetail(intent.id).handleCommon(
            onLoading = {
                dataState.value = dataState.value.copy(
                    state = DataState.Loading
                )
            },
            onExpend = {
                dataState.value = dataState.value.copy(
                    state = DataState.Idle
                )
            }
        ).onSuccess { response ->
            dataState.value = dataState.value.copy(
                response,
                DataState.Success
            )
        }
    }

    private suspend fun getFirstIdeaList(intent: OrgTopicUIIntent.FirstIdeaList) {
        val dataState = _ideaListState.ifNotLoading() ?: return
        // No onLoading is passed here, so this method never sets Loading itself. The list state
        // keeps its previous status until onSuccess or onExpend writes it.
        repository.getFirstIdeaList(intent.id)
            .handleCommon(
                onExpend = {
                    dataState.value = dataState.value.copy(state = DataState.Idle)
                }
            )
            .onSuccess { response ->
                dataState.value = dataState.value.copy(response, DataState.Success)
            }
    }

    private suspend fun submitSelectedIdea(intent: OrgTopicUIIntent.SelectedIdea) {
        val dataState = _actionState.ifNotLoading() ?: return
        // Success stores the fixed code "idea_selected" rather than any response data, so
        // observers learn only that the selection went through.
        repository.selectedIdea(intent.id)
            .handleCommon(
                onExpend = {
                    dataState.value = dataState.value.copy(state = DataState.Idle)
                }
            )
            .onSuccess {
                // The action state's first copy argument is the action code, not a response.
                // deleteTopic passes it by name as action.
                dataState.value = dataState.value.copy(
                    "idea_selected",
                    DataState.Success
                )
            }
    }

    private suspend fun getSelectedIdeaDetail(intent: OrgTopicUIIntent.SelectedIdeaDetail) {
        val dataState = _ideaSelectedState.ifNotLoading() ?: return
        // Same flow as getDetail, applied to the selected-idea detail: Loading while the request
        // runs, then the response with Success or a reset to Idle.
        repository.getSelectedIdeaDetail(intent.id)
            .handleCommon(
                onLoading = {
                    dataState.value = dataState.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    dataState.value = dataState.value.copy(state = DataState.Idle)
                }
            ).onSuccess { response ->
                dataState.value = dataState.value.copy(response, DataState.Success)
            }
    }

    private suspend fun getExecPlan(intent: OrgTopicUIIntent.ExecPlan) {
        val dataState = _execPlanState.ifNotLoading() ?: return
        // The execution plan follows the same Loading, then Success or Idle, pattern with its own
        // flow, so it does not disturb the detail state.
        repository.getExecPlan(intent.id)
            .handleCommon(
                onLoading = {
                    dataState.value = dataState.value.copy(state = DataState.Loading)
                },
                onExpend = {
                    dataState.value = dataState.value.copy(state = DataState.Idle)
                }
            ).onSuccess { response ->
                dataState.value = dataState.value.copy(response, DataState.Success)
            }
    }

    private suspend fun getTopicDraft(intent: OrgTopicUIIntent.TopicDraft) {
        val dataState = _draftState.ifNotLoading() ?: return
        // Like getFirstIdeaList, no onLoading is given, so the draft state only ever moves to
        // Success or back to Idle from this call.
        repository.getDraft(intent.id).handleCommon(
            onExpend = {
                dataState.value = dataState.value.copy(state = DataState.Idle)
            }
        ).onSuccess { response ->
            dataState.value = dataState.value.copy(response, DataState.Success)
        }
    }

    private suspend fun submitTopic(intent: OrgTopicUIIntent.SubmitTopic) {
        val dataState = _actionState.ifNotLoading() ?: return

        // Loading is set by hand before the upload, so the action state stays Loading across both
        // the upload and the submit request, not just the request.
        dataState.value = dataState.value.copy(state = DataState.Loading)
        // uploadFile is a suspend call awaited here, so the submit request is sent only after the
        // upload step has returned.
        uploadFile(intent.draft.localImageUri, intent.draft.netImage)
        repository.submitTopic(intent).handleCommon(
            onExpend = {
                dataState.value = dataState.value.copy(state = DataState.Idle)
            }
        ).onSuccess {
            // The code depends on saveFlag: true gives "new_topic_save" and false gives
            // "new_topic_release", letting observers tell a saved draft from a release.
            dataState.value = dataState.value.copy(
                if (intent.saveFlag) "new_topic_save" else "new_topic_release",
                DataState.Success
            )
        }
    }

    private suspend fun editTopic(intent: OrgTopicUIIntent.EditTopic) {
        val dataState = _actionState.ifNotLoading() ?: return

        // Same order as submitTopic: Loading first, then the upload, then the edit request.
        dataState.value = dataState.value.copy(state = DataState.Loading)
        uploadFile(intent.draft.localImageUri, intent.draft.netImage)
        repository.editTopic(intent).handleCommon(
            onExpend = {
                dataState.value = dataState.value.copy(state = DataState.Idle)
            }
        ).onSuccess {
            // Editing reports its own codes, "edit_topic_save" or "edit_topic_release", so
            // observers of the shared action state never mistake an edit for a new topic.
            dataState.value = dataState.value.copy(
                if (intent.saveFlag) "edit_topic_save" else "edit_topic_release",
                DataState.Success
            )
        }
    }

    private suspend fun deleteTopic(intent: OrgTopicUIIntent.DeleteTopic) {
        val dataState = _actionState.ifNotLoading() ?: return
        repository.deleteTopic(intent.id).handleCommon(
            onExpend = {
                dataState.value = dataState.value.copy(state = DataState.Idle)
            }
        ).onSuccess {
            // Deletion does not set Loading before the request, unlike submit and edit, and
            // reports "delete_topic" on success.
            dataState.value = dataState.value.copy(
                action = "delete_topic",
                state = DataState.Success
            )
        }
    }

}
