package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.OrgTopicRemoteData
import cn.ym.wisdom.data.response.TopicIdeaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps each remote call in a flow that always emits Loading first, then one outcome: Success,
 * Toast, LoginLose or Error.
 */
class OrgTopicRepository(private val remote: OrgTopicRemoteData) {
    fun getFistIdeaList(id: String):Flow<CoreDataResult<ArrayList<TopicIdeaResponse>>> = flow {
        emit(CoreDataResult.Loading)
        try {
            val fistIdeaList = remote.getFistIdeaList(id)
            if (fistIdeaList != null) {
                emit(CoreDataResult.Success(fistIdeaList))
            } else if (ArrayList::class.java == "".javaClass)
                // a null result of a String type is reported as an empty string
                emit(CoreDataResult.Success("" as ArrayList<TopicIdeaResponse>))
            else
                emit(CoreDataResult.Error())
        } catch (e: ToastNetException) {
            // The network exceptions are caught before Exception; placed after it they would never
            // be reached.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            // An outdated login carries no message; collectors only get LoginLose.
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // System errors surface as a toast of their message, the same way ToastNetException
            // does.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * Same loading, null handling and error mapping as getFistIdeaList, for a single idea.
     */
    fun getSelectedIdeaDetail(id: String):Flow<CoreDataResult<TopicIdeaResponse>> = flow {
        emit(CoreDataResult.Loading)
        try {
            val selectedIdeaDetail = remote.getSelectedIdeaDetail(id)
            if (selectedIdeaDetail != null) {
                emit(CoreDataResult.Success(selectedIdeaDetail))
            } else if (TopicIdeaResponse::class.java == "".javaClass)
                // a null result of a String type is reported as an empty string
                emit(CoreDataResult.Success("" as TopicIdeaResponse))
            else
                emit(CoreDataResult.Error())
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
}
