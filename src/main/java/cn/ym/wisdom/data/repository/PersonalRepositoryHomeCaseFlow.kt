/*
 * Requests one page of home cases, passing page and size through unchanged, and reports the
 * outcome as a stream of CoreDataResult values. Each collection emits Loading, then Success with
 * the list, Error for a null body, or a state mapped from the thrown exception.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.HomeCaseListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalRepository.getHomeCaseFlow(page: Int, size: Int): Flow<CoreDataResult<HomeCaseListResponse>> =
    flow {
        emit(CoreDataResult.Loading)
        try {
            val response = remote.getHomeCase(page, size)
            if (response != null) {
                emit(CoreDataResult.Success(response))
            } else {
                // An empty body only counts as success when the expected type is String
                if (HomeCaseListResponse::class.java == "".javaClass) {
                    emit(CoreDataResult.Success(data = "" as HomeCaseListResponse))
                } else {
                    // A null body gives an Error with no cause, unlike the catch-all Error below,
                    // which carries the exception.
                    emit(CoreDataResult.Error())
                }
            }
        } catch (exp: ToastNetException) {
            emit(CoreDataResult.Toast(exp.toast))
        } catch (exp: LoginOutdatedNetException) {
            // An expired login maps to LoginLose with no message, while system errors become a
            // Toast built from their msg.
            emit(CoreDataResult.LoginLose)
        } catch (exp: SystemNetException) {
            emit(CoreDataResult.Toast(exp.msg))
        } catch (exp: Exception) {
            emit(CoreDataResult.Error(exp))
        }
    }
