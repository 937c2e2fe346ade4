/*
 * Wraps the remote category-list request in a cold flow that reports progress and outcome as
 * CoreDataResult values: Loading first, then one Success, Toast, LoginLose or Error. Each
 * collection runs the request again.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicCategoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.categoryListResults(): Flow<CoreDataResult<ArrayList<TopicCategoryResponse>>> = flow {
    // Emitted before the request so collectors can show progress while it runs.
    emit(CoreDataResult.Loading)
    try {
        val response = remote.getCategoryList()
        if (response != null) {
            emit(CoreDataResult.Success(response))
        } else if (ArrayList::class.java == String::class.java) {
            // A missing String body counts as an empty string
            emit(CoreDataResult.Success("" as ArrayList<TopicCategoryResponse>))
        } else {
            // A null body with no exception gives an Error with no cause.
            emit(CoreDataResult.Error())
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
