package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.PersonalTopicRemoteData
import cn.ym.wisdom.data.request.TopicIdeaRequest
import cn.ym.wisdom.data.response.TopicBidListResponse
import cn.ym.wisdom.data.response.TopicIdeaAwardResponse
import cn.ym.wisdom.ui.intent.TopicUIIntent
import kotlinx.coroutines.flow.flow

/**
 * Each returned flow is cold, so every collection sends a new request.
 */
class PersonalTopicRepository(private val remote: PersonalTopicRemoteData) {

    fun addIdeaPerfect(intent: TopicUIIntent.CreateIdeaPerfect) = flow<CoreDataResult<TopicIdeaAwardResponse>> {
        // Loading is emitted before the request, so collectors see it even when the call throws.
        emit(CoreDataResult.Loading)
        try {
            // Blank image entries are dropped before the request is built; if every entry is
            // blank, an empty list is sent.
            val netImage = intent.netImage.filter { it.isNotBlank() }
            val request = TopicIdeaRequest(intent.id, intent.parentId, intent.text, netImage)
            val addIdea = remote.addIdea(request)
            if (addIdea != null) {
                emit(CoreDataResult.Success(addIdea))
            } else if ((TopicIdeaAwardResponse::class.java as Class<*>) == String()::class.java) {
                // an empty body counts as success only when a String is expected
                emit(CoreDataResult.Success(String() as TopicIdeaAwardResponse))
            } else {
                // A null body of a non-String type is reported as an Error with no cause.
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            //登录状态失效
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // System failures reach the UI as a toast of their message, like ToastNetException.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Catch-all stays last so the network exceptions above keep their own mapping;
            // anything else becomes an Error that carries the cause.
            emit(CoreDataResult.Error(e))
        }
    }

    fun getBidList(id: String, page: Int, size: Int) = flow<CoreDataResult<TopicBidListResponse>> {
        emit(CoreDataResult.Loading)
        try {
            val bidList = remote.getBidList(id, page, size)
            if (bidList != null) {
                emit(CoreDataResult.Success(bidList))
            } else if ((TopicBidListResponse::class.java as Class<*>) == String()::class.java) {
                // an empty body counts as success only when a String is expected
                emit(CoreDataResult.Success(String() as TopicBidListResponse))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            //登录状态失效
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
}
