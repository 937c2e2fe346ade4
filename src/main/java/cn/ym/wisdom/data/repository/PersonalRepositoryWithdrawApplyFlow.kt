/*
 * Builds a cold flow for one withdrawal request: it emits loading, calls the remote endpoint, then
 * maps the reply or the caught exception to one final result. Nothing runs until the flow is
 * collected, and each collection repeats the call.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.request.WithdrawApplyRequest
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 申请提现：先发 Loading，再按接口结果发 Success/Toast/LoginLose/Error。
 */
internal fun PersonalRepository.withdrawApplyFlow(intent: PUserInfoUIIntent.WithdrawApply): Flow<CoreDataResult<String>> = flow {
    emit(CoreDataResult.Loading)
    try {
        // The request carries only the draft's item list and type.
        val data = remote.withdrawApply(
            WithdrawApplyRequest(intent.draft.itemList, intent.draft.type)
        )
        if (data != null) {
            emit(CoreDataResult.Success(data))
        } else if (String::class.java == "".javaClass) {
            // 返回为空时，字符串类型按空串视为成功
            emit(CoreDataResult.Success(""))
        } else {
            emit(CoreDataResult.Error())
        }
    } catch (e: ToastNetException) {
        emit(CoreDataResult.Toast(e.toast))
    } catch (e: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    } catch (e: SystemNetException) {
        // System failures reuse the Toast result, showing the exception's msg.
        emit(CoreDataResult.Toast(e.msg))
    } catch (e: Exception) {
        // Other exceptions are wrapped in Error so collectors can inspect them.
        emit(CoreDataResult.Error(e))
    }
}
