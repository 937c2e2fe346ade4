/*
 * Wraps the remote request for one category's topic list in a cold Flow. It emits Loading first,
 * then one outcome: Success with the list, Error, a Toast message, or LoginLose. Nothing runs
 * until the Flow is collected, and each collection repeats the request.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.SimpleTopicResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalTopicRepository.getList4CategoryFlow(
    typeId: String
): Flow<CoreDataResult<ArrayList<SimpleTopicResponse>>> = flow{
    // Emitted before the request, so the collector can show progress even if the call throws.
    emit(CoreDataResult.Loading)
    try {
        //远程请求
        val data = remote.getList4Category(typeId)
        //发送请求结果
        if(data != null){
            emit(CoreDataResult.Success(data))
        }else if (ArrayList::class.java == String::class.java) {
            emit(CoreDataResult.Success("" as ArrayList<SimpleTopicResponse>))
        }else{
            // A null result with no exception becomes an Error with no cause.
            emit(CoreDataResult.Error())
        }
    }catch (e: ToastNetException) {
        emit(CoreDataResult.Toast(e.toast))
    }catch (e: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    }catch (e: SystemNetException) {
        emit(CoreDataResult.Toast(e.msg))
    }catch (e: Exception) {
        emit(CoreDataResult.Error(e))
    }
}
