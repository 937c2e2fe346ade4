/*
 * Wraps the remote topic search in a cold flow. Nothing is requested until the flow is collected.
 * It then emits Loading, followed by a result state mapped either from the returned list or from
 * the exception that was thrown.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.SimpleTopicResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.getList4SearchFlow(searchText: String): Flow<CoreDataResult<ArrayList<SimpleTopicResponse>>> = flow {
    emit(CoreDataResult.Loading)
    try {
        // The search text is passed to the remote call unchanged, so empty or blank text is sent
        // as is.
        val bean = remote.getList4Search(searchText)
        if (bean != null) emit(CoreDataResult.Success(bean))
        // a missing body only counts as success when the expected type is String
        else if (ArrayList::class.java == "".javaClass) emit(CoreDataResult.Success("" as ArrayList<SimpleTopicResponse>))
        else emit(CoreDataResult.Error())
    } catch (e: ToastNetException) {
        // The catch blocks are tried in order, so each specific network exception must stay above
        // the Exception fallback or it would be reported as a plain Error.
        emit(CoreDataResult.Toast(e.toast))
    } catch (e: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    } catch (e: SystemNetException) {
        emit(CoreDataResult.Toast(e.msg))
    } catch (e: Exception) {
        emit(CoreDataResult.Error(e))
    }
}
