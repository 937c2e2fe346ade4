/*
 * Wraps the remote first-idea request for a topic id in a cold Flow: it emits Loading, then one
 * CoreDataResult built from the response or from the network exception thrown.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalTopicRepository.firstIdeaListFlow(id: String): Flow<CoreDataResult<ArrayList<TopicFirstIdeaResponse>>> =
    flow {
        // Emitted before the request starts, so collectors see Loading even when the call fails.
        emit(CoreDataResult.Loading)
        try {
            val response = remote.getFirstIdeaList(id)
            if (response != null) emit(CoreDataResult.Success(response))
            // A missing body only counts as success when the expected type is String
            else if (ArrayList::class.java==(""::class.java)) emit(CoreDataResult.Success("" as ArrayList<TopicFirstIdeaResponse>))
            else emit(CoreDataResult.Error())
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // System errors also become a Toast, using the exception's msg field rather than
            // toast.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Placed last so the specific exceptions above match first; anything else becomes
            // Error with its cause.
            emit(CoreDataResult.Error(e))
        }
    }
