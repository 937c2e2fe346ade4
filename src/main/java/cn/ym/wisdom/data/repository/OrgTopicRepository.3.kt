package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.OrgTopicRemoteData
import cn.ym.wisdom.data.remote.PersonalTopicRemoteData
import cn.ym.wisdom.data.response.OrgTopicDetailResponse
import cn.ym.wisdom.data.response.TopicDraftResponse
import cn.ym.wisdom.data.response.TopicExecPlanResponse
import cn.ym.wisdom.data.response.TopicIdeaResponse
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each method wraps one remote call, so callers get Loading followed by exactly one result.
 */
class OrgTopicRepository @Inject constructor(
    private val remote: OrgTopicRemoteData,
    private val personalRemote: PersonalTopicRemoteData,
) {

    suspend fun getDetail(id: String): Flow<CoreDataResult<OrgTopicDetailResponse>> =
        dataResultFlow {
            remote.getDetail(id)
        }

    suspend fun getFistIdeaList(id: String): Flow<CoreDataResult<ArrayList<TopicIdeaResponse>>> =
        dataResultFlow {
            remote.getFistIdeaList(id)
        }

    suspend fun getSelectedIdeaDetail(id: String): Flow<CoreDataResult<TopicIdeaResponse>> =
        dataResultFlow { remote.getSelectedIdeaDetail(id) }

    suspend fun selectedIdea(id: String): Flow<CoreDataResult<String>> =
        dataResultFlow { remote.selectedIdea(id) }

    suspend fun getExecPlan(id: String): Flow<CoreDataResult<TopicExecPlanResponse>> =
        dataResultFlow { remote.getExecPlan(id) }

    suspend fun getDraft(id: String): Flow<CoreDataResult<TopicDraftResponse>> =
        dataResultFlow { remote.getDraft(id) }

    suspend fun submitTopic(intent: OrgTopicUIIntent.SubmitTopic): Flow<CoreDataResult<String>> =
        dataResultFlow { remote.submitTopic(intent) }

    suspend fun editTopic(intent: OrgTopicUIIntent.EditTopic): Flow<CoreDataResult<String>> =
        dataResultFlow { remote.editTopic(intent) }

    suspend fun deleteTopic(id: String): Flow<CoreDataResult<Int>> =
        dataResultFlow { remote.deleteTopic(id) }

    /**
     * Emits Loading, then the request result mapped to Success, Error, Toast or LoginLose.
     * A null result counts as success with an empty string when the expected type is String.
     */
    private inline fun <reified T> dataResultFlow(
        crossinline block: suspend () -> T?
    ): Flow<CoreDataResult<T>> = flow {
        // Loading goes out before the request runs, so collectors see it even when block() throws.
        emit(CoreDataResult.Loading)
        try {
            val result = block()
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else if (T::class.java == "".javaClass) {
                // Reached only when T is String, so the unchecked cast holds; selectedIdea,
                // submitTopic and editTopic get Success here when the call yields null.
                emit(CoreDataResult.Success("" as T))
            } else {
                // For any other T, such as deleteTopic's Int, a null result becomes an Error with
                // no cause.
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // A system error reaches the user as a toast with its message, like a
            // ToastNetException.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Keep this catch last, after the more specific network exceptions, so they are not
            // all reported as a plain Error.
            emit(CoreDataResult.Error(e))
        }
    }

}
