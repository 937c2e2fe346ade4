package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.PersonalRemoteData
import cn.ym.wisdom.data.response.HomeBannerListResponse
import cn.ym.wisdom.data.response.PAttentionTopicTotalResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Turns each PersonalRemoteData call into a flow of CoreDataResult, so outcomes and known network
 * exceptions arrive as states rather than throws.
 */
class PersonalRepository(val remote: PersonalRemoteData) {

    /**
     * The flow is cold, so every collection sends a new request for the given page and size.
     */
    fun getAttentionTopicList(page: Int, size: Int): Flow<CoreDataResult<PAttentionTopicTotalResponse>> =
        flow {
            // Loading is always emitted before the request, so collectors see it even when the
            // call fails.
            emit(CoreDataResult.Loading)
            // The specific network exceptions are caught before the general Exception, so each
            // keeps its own result state.
            try {
                val state =
                    remote.getAttentionTopicList(page, size)
                if (state == null) {
                    // A missing body only counts as success when the expected type is String
                    if ((PAttentionTopicTotalResponse::class.java as Class<*>) == String::class.java)
                        emit(CoreDataResult.Success("" as PAttentionTopicTotalResponse))
                    else
                        emit(CoreDataResult.Error())
                } else{
                    emit(CoreDataResult.Success(state))
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                // System errors reuse the Toast state, carrying e.msg rather than e.toast.
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }


    fun getHomeBanner(): Flow<CoreDataResult<HomeBannerListResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val data = remote.getHomeBanner()

                if (data == null) {
                    // A missing body only counts as success when the expected type is String
                    if ((HomeBannerListResponse::class.java as Class<*>) == String::class.java)
                        emit(CoreDataResult.Success("" as HomeBannerListResponse))
                    else
                        emit(CoreDataResult.Error())
                } else {
                    emit(CoreDataResult.Success(data))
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
