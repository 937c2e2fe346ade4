/*
 * Fetches one topic detail by id as a flow of CoreDataResult, emitting Loading and then a single
 * outcome; the id goes to the remote call unchanged.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.detailResults(id: String): Flow<CoreDataResult<TopicDetailResponse>> = flow {
    emit(CoreDataResult.Loading)
    try {
        val response = remote.getDetail(id)
        if (response != null) {
            emit(CoreDataResult.Success(response))
        } else if (TopicDetailResponse::class.java == String::class.java) {
            // A missing String body counts as an empty string
            emit(CoreDataResult.Success("" as TopicDetailResponse))
        } else {
            emit(CoreDataResult.Error())
        }
    } catch (e: ToastNetException) {
        // The catches are tried top to bottom, so these typed exceptions map to Toast or LoginLose
        // before the final Exception catch turns anything else into Error(e).
        emit(CoreDataResult.Toast(e.toast))
    } catch (e: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    } catch (e: SystemNetException) {
        emit(CoreDataResult.Toast(e.msg))
    } catch (e: Exception) {
        emit(CoreDataResult.Error(e))
    }
}
