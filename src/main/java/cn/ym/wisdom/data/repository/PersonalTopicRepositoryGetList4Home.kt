/*
 * Fetches the home topic list through a cold Flow that takes no argument. It emits Loading, then
 * Success with the list, or a failure mapped to Error, Toast or LoginLose.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.HomeTopicResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalTopicRepository.getList4HomeFlow(): Flow<CoreDataResult<ArrayList<HomeTopicResponse>>> = flow{
    emit(CoreDataResult.Loading)
    try {
        //远程请求
        val data = remote.getList4Home()
        //发送请求结果
        if(data != null){
            emit(CoreDataResult.Success(data))
        }else if (ArrayList::class.java == String::class.java) {
            emit(CoreDataResult.Success("" as ArrayList<HomeTopicResponse>))
        }else{
            emit(CoreDataResult.Error())
        }
    }catch (e: ToastNetException) {
        emit(CoreDataResult.Toast(e.toast))
    }catch (e: LoginOutdatedNetException) {
        // An outdated login carries no message; only the LoginLose state reaches the collector.
        emit(CoreDataResult.LoginLose)
    }catch (e: SystemNetException) {
        emit(CoreDataResult.Toast(e.msg))
    }catch (e: Exception) {
        // Catch blocks are tried in order, so the network exception types above are matched first,
        // and anything else becomes the Error's cause.
        emit(CoreDataResult.Error(e))
    }
}
