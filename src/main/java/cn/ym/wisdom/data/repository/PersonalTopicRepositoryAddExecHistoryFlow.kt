/*
 * Sends a new execution-history entry for a topic through remote and reports it as a Flow of
 * CoreDataResult: Loading first, then one outcome. A non-null body becomes Success, a null body
 * becomes Error, and the known network exceptions turn into Toast or LoginLose values instead of
 * reaching the collector.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.request.TopicExecHistoryRequest
import cn.ym.wisdom.data.response.TopicBidResponse
import cn.ym.wisdom.ui.intent.TopicUIIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalTopicRepository.addExecHistoryFlow(
    intent: TopicUIIntent.DetailExecHistoryCreate
): Flow<CoreDataResult<TopicBidResponse>> {
    // The flow is cold, so the remote call runs only when the flow is collected, and again on each
    // new collection.
    return flow {
        emit(CoreDataResult.Loading)
        try {
            emit(
                remote.addExecHistory(
                    request = TopicExecHistoryRequest(
                        topicOpenId = intent.id,
                        context = intent.text
                    )
                )?.let { data ->
                    CoreDataResult.Success(data)
                } ?: run {
                    // An empty body only counts as success when the expected type is String
                    if (TopicBidResponse::class.java == "".javaClass) {
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        CoreDataResult.Success("" as TopicBidResponse)
                    } else {
                        // A null body here yields an Error with no cause attached.
                        CoreDataResult.Error()
                    }
                }
            )
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            // An expired login maps to LoginLose, which carries no message.
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // The specific network exceptions above must stay before this catch-all, or they would
            // be reported as a generic Error.
            emit(CoreDataResult.Error(e))
        }
    }
}
