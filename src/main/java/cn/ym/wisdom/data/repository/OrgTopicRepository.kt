/*
 * Turns topic network calls into cold flows of CoreDataResult for callers to collect. Each flow
 * emits Loading and then one outcome. A non-null body becomes Success. A null body becomes Error,
 * or Success("") when the expected type is String. ToastNetException and SystemNetException become
 * Toast with their message, LoginOutdatedNetException becomes LoginLose, and any other Exception
 * becomes Error. editTopic builds its request from the intent's draft, and most lookups share the
 * generic dataResultFlow helper. No request runs until a flow is collected, and each collection
 * sends the request again.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.OrgTopicRemoteData
import cn.ym.wisdom.data.remote.PersonalTopicRemoteData
import cn.ym.wisdom.data.request.TopicEditRequest
import cn.ym.wisdom.data.response.OrgTopicDetailResponse
import cn.ym.wisdom.data.response.TopicDraftResponse
import cn.ym.wisdom.data.response.TopicExecPlanResponse
import cn.ym.wisdom.data.response.TopicIdeaResponse
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OrgTopicRepository @Inject constructor(
    val remote: OrgTopicRemoteData,
    val personalRemote: PersonalTopicRemoteData,
) {
    /**
     * 新增课题
     */
    fun editTopic(
        intent: OrgTopicUIIntent.EditTopic
    ) = flow<CoreDataResult<String>> {
        // Loading goes out before the request so a collector sees progress first; exactly one
        // outcome follows it.
        emit(CoreDataResult.Loading)
        try {
            // Inside run, bare names such as content, intro and title resolve to the draft, while
            // this.netImage is the draft's list and is shadowed by the local copy below.
            val res = intent.draft.run {
                // Blank entries are dropped, so an empty or whitespace path never reaches
                // imgs; an all-blank list sends an empty list.
                val netImage = ArrayList<String>()
                this.netImage.forEach {
                    if (it.isNotBlank()) {
                        netImage.add(it)
                    }
                }
                TopicEditRequest(
                    openId = intent.id,
                    context = content,
                    introduction = intro,
                    title = title,
                    opt = if (intent.saveFlag) 0 else 1,
                    imgs = netImage
                )
            }.let {
                // The suspend call runs in the collector's coroutine each time the flow is
                // collected.
                remote.editTopic(it)
            }
            res?.let {
                emit(CoreDataResult.Success(it))
            } ?: let {
                // an empty body is still a success when a String result is expected
                if (String::class.java == "".javaClass) {
                    emit(CoreDataResult.Success(""))
                } else {
                    emit(CoreDataResult.Error())
                }
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // A SystemNetException is surfaced the same way as a toast, using its msg text.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 课题详情
     */
    suspend fun getDetail(
        id: String
    ) = flow<CoreDataResult<OrgTopicDetailResponse>> {
        emit(CoreDataResult.Loading)
        try {
            val res = remote.getDetail(id)
            res?.let {
                emit(CoreDataResult.Success(it))
            } ?: let {
                // an empty body is still a success when a String result is expected
                if (OrgTopicDetailResponse::class.java == "".javaClass) {
                    emit(CoreDataResult.Success("" as OrgTopicDetailResponse))
                } else {
                    emit(CoreDataResult.Error())
                }
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * These wrappers only build flows, and the request starts on collection.
     */
    suspend fun getFirstIdeaList(id: String): Flow<CoreDataResult<ArrayList<TopicIdeaResponse>>> =
        dataResultFlow {
            remote.getFirstIdeaList(id)
        }

    suspend fun getSelectedIdeaDetail(id: String): Flow<CoreDataResult<TopicIdeaResponse>> =
        dataResultFlow { remote.getSelectedIdeaDetail(id) }

    suspend fun selectedIdea(id: String): Flow<CoreDataResult<String>> =
        dataResultFlow { remote.selectedIdea(id) }

    /**
     * Hands the id to getExecPlanFlow and returns its flow as is.
     */
    suspend fun getExecPlan(id: String): Flow<CoreDataResult<TopicExecPlanResponse>> =
        getExecPlanFlow(id)

    suspend fun getDraft(id: String): Flow<CoreDataResult<TopicDraftResponse>> =
        dataResultFlow { remote.getDraft(id) }

    /**
     * Hands the whole intent to submitTopicFlow.
     */
    suspend fun submitTopic(intent: OrgTopicUIIntent.SubmitTopic): Flow<CoreDataResult<String>> =
        submitTopicFlow(intent)

    /**
     * T is Int here, so a null body ends in Error() rather than an empty-string Success.
     */
    suspend fun deleteTopic(id: String): Flow<CoreDataResult<Int>> =
        dataResultFlow { remote.deleteTopic(id) }

    /**
     * Emits Loading, then the request result mapped to Success, Error, Toast or LoginLose.
     * A null result counts as success with an empty string when the expected type is String.
     */
    private inline fun <reified T> dataResultFlow(
        crossinline block: suspend () -> T?
    ): Flow<CoreDataResult<T>> = flow {
        // Because T is reified and the function is inline, the String check compares the real type
        // at each call site.
        emit(CoreDataResult.Loading)
        try {
            val result = block()
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else if (T::class.java == "".javaClass) {
                // Reached only when T is String, so the unchecked cast holds; selectedIdea gets
                // Success here when the call yields null.
                emit(CoreDataResult.Success("" as T))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Error carries the exception here, unlike the bare Error() used for a null body.
            emit(CoreDataResult.Error(e))
        }
    }

}
