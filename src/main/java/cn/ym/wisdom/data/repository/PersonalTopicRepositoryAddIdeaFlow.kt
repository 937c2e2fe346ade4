/*
 * Posts a new idea for a topic, with its text and image links, through remote and streams the
 * outcome as CoreDataResult values. It emits Loading, then one of: Success with the award
 * response, Error for a null body or an unexpected exception, or Toast and LoginLose for the
 * mapped network exceptions.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.request.TopicIdeaRequest
import cn.ym.wisdom.data.response.TopicIdeaAwardResponse
import cn.ym.wisdom.ui.intent.TopicUIIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalTopicRepository.addIdeaFlow(
    intent: TopicUIIntent.CreateIdea
): Flow<CoreDataResult<TopicIdeaAwardResponse>> {
    return flow {
        emit(CoreDataResult.Loading)
        try {
            // Blank image entries are dropped before sending, so a netImage of ["a.png", "", " "]
            // sends only ["a.png"], and an all-blank list sends an empty list.
            emit(
                remote.addIdea(
                    request = TopicIdeaRequest(
                        topicOpenId = intent.id,
                        context = intent.text,
                        imgs = intent.netImage.filterTo(ArrayList()) { it.isNotBlank() }
                    )
                )?.let { data ->
                    CoreDataResult.Success(data)
                } ?: run {
                    // An empty body only counts as success when the expected type is String
                    if (TopicIdeaAwardResponse::class.java == "".javaClass) {
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        CoreDataResult.Success("" as TopicIdeaAwardResponse)
                    } else {
                        CoreDataResult.Error()
                    }
                }
            )
        } catch (e: ToastNetException) {
            // ToastNetException and SystemNetException both become Toast, one using its toast
            // field and the other its msg.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Catches any other exception so the flow ends with an Error value instead of failing,
            // which is why it must stay the last handler.
            emit(CoreDataResult.Error(e))
        }
    }
}
