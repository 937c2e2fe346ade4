/*
 * Fetches one page of withdraw history as a cold flow. It emits Loading first, then a single
 * result built from the response or from the caught network exception.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Page and size are fixed per instance and passed unchanged to the remote call, so fetching
 * another page needs a new instance.
 */
class WithdrawListFlow(private val repository: PersonalRepository, private val page:Int, private val size:Int) {

    fun result(): Flow<CoreDataResult<out PAmountHistoryTotalResponse>> = flow {
        emit(CoreDataResult.Loading)
        try {
            repository.remote.getWithdrawList( page, size).let {
                val result = when {
                    it != null -> CoreDataResult.Success(it)
                    // a null body only counts as success when the expected type is String
                    PAmountHistoryTotalResponse::class.java == "".javaClass -> CoreDataResult.Success("" as PAmountHistoryTotalResponse)
                    else -> CoreDataResult.Error()
                }
                emit(result)
            }
        } catch (e:ToastNetException) {
            // Toast and system failures both surface as Toast and differ only in which exception
            // field supplies the message.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e:LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e:SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e:Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
}
