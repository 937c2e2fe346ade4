/*
 * Builds a cold flow that emits Loading and then one result for the amount total from remote.
 * Network exceptions map to result states in catch order, so the specific exception types must
 * stay above the general Exception catch.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalRepository.myAmountTotalFlow(): Flow<CoreDataResult<String>> {
    return flow {
        emit(CoreDataResult.Loading)
        try {
            // A null body falls through to the when, which compares String's class with itself, so
            // it always emits Success with an empty string.
            remote.getMyAmountTotal()?.let {
                emit(CoreDataResult.Success(it))
            } ?: when (String::class.java) {
                // A missing body becomes an empty string only when a String is expected
                String::class.java -> emit(CoreDataResult.Success(""))
                else -> emit(CoreDataResult.Error())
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
}
