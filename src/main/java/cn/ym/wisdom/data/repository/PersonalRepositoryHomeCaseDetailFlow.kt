/*
 * Fetches one home case by id and turns the outcome into a stream of CoreDataResult values. Each
 * collection emits Loading, then one result: Success with the response body, Error when the body
 * is null, or a state mapped from the thrown exception.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.HomeCaseDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalRepository.getHomeCaseDetailFlow(id: String): Flow<CoreDataResult<HomeCaseDetailResponse>> =
    flow {
        // Sent before the request starts, so collectors see progress first.
        emit(CoreDataResult.Loading)
        try {
            val response = remote.getHomeCaseDetail(id)
            if (response != null) {
                emit(CoreDataResult.Success(response))
            } else {
                // An empty body only counts as success when the expected type is String
                if (HomeCaseDetailResponse::class.java == "".javaClass) {
                    emit(CoreDataResult.Success(data = "" as HomeCaseDetailResponse))
                } else {
                    emit(CoreDataResult.Error())
                }
            }
        } catch (exp: ToastNetException) {
            // This clause and the next two come before the general Exception clause, so these
            // network errors keep their own states.
            emit(CoreDataResult.Toast(exp.toast))
        } catch (exp: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (exp: SystemNetException) {
            emit(CoreDataResult.Toast(exp.msg))
        } catch (exp: Exception) {
            emit(CoreDataResult.Error(exp))
        }
    }
