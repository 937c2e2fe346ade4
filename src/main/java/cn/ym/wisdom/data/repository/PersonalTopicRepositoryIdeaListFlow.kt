/*
 * Follows the same pattern for one page of a topic's idea list, passing id, page, size and
 * childCount to the remote call, then mapping its response or exception to a CoreDataResult after
 * an initial Loading.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicIdeaListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * page, size and childCount are passed to getIdeaList unchanged, with no range checks here.
 */
internal fun PersonalTopicRepository.ideaListFlow(
    id: String,
    page: Int,
    size: Int,
    childCount: Int
): Flow<CoreDataResult<TopicIdeaListResponse>> =
    flow {
        emit(CoreDataResult.Loading)
        try {
            val response = remote.getIdeaList(id, page, size, childCount)
            if (response != null) emit(CoreDataResult.Success(response))
            // A missing body only counts as success when the expected type is String
            else if (TopicIdeaListResponse::class.java==(""::class.java)) emit(CoreDataResult.Success("" as TopicIdeaListResponse))
            else emit(CoreDataResult.Error())
        } catch (e: ToastNetException) {
            // The Toast result carries the exception's toast text.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            // LoginLose carries no payload.
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Unmatched exceptions end as Error with the cause attached, unlike the no-argument
            // Error for a null body.
            emit(CoreDataResult.Error(e))
        }
    }
