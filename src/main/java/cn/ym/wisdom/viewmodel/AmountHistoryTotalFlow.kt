/*
 * Builds a cold flow that reports the total amount already held in the UI state, reusing it
 * instead of fetching it again.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

internal fun amountHistoryTotalFlow(
    uiState: MutableStateFlow<PAmountHistoryUIState>
) = flow<CoreDataResult<String>> {
    // Loading is emitted first on every collection.
    emit(CoreDataResult.Loading)
    try {
        // State is read at collection time, not at creation, so a total set in between is used.
        val totalAmount = uiState.value.totalAmount
        if (totalAmount != null) {
            emit(CoreDataResult.Success(totalAmount))
        } else if (String::class.java == "".javaClass) {
            emit(CoreDataResult.Success(""))
        } else {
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
