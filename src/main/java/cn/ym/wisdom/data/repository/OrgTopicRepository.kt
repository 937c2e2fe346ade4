package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.OrgTopicRemoteData
import cn.ym.wisdom.data.request.TopicEditRequest
import cn.ym.wisdom.data.response.OrgTopicDetailResponse
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import kotlinx.coroutines.flow.flow

/**
 * Each call returns a cold flow that emits Loading, then exactly one outcome: Success, Toast,
 * LoginLose or Error.
 */
class OrgTopicRepository(
    private val remote: OrgTopicRemoteData
) {
    /**
     * 新增课题
     */
    fun editTopic(
        intent: OrgTopicUIIntent.EditTopic
    ) = flow<CoreDataResult<String>> {
        emit(CoreDataResult.Loading)
        try {
            val res = intent.draft.run {
                // Blank entries are dropped, so an empty or whitespace path never reaches
                // coverImg; an all-blank list sends an empty list.
                val netImage = ArrayList<String>()
                this.netImage.forEach {
                    if (it.isNotBlank()) {
                        netImage.add(it)
                    }
                }
                TopicEditRequest(
                    id = intent.id,
                    content = content,
                    intro = intro,
                    title = title,
                    type = if (intent.saveFlag) 0 else 1,
                    coverImg = netImage
                )
            }.let {
                remote.editTopic(it)
            }
            res?.let {
                emit(CoreDataResult.Success(it))
            } ?: let {
                // an empty body is still a success when a String result is expected
                if (String::class.java == "".javaClass) {
                    // A null body from editTopic is reported as success with an empty string.
                    emit(CoreDataResult.Success(""))
                } else {
                    emit(CoreDataResult.Error())
                }
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // System errors are shown to the user as a toast, the same as ToastNetException.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Must stay the last catch, or it would take the network exceptions meant for the
            // branches above.
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * 课题详情
     */
    suspend fun getDetail(
        id: String
    ) = flow<CoreDataResult<OrgTopicDetailResponse>> {
        emit(CoreDataResult.Loading)
        try {
            val res = remote.getDetail(id)
            res?.let {
                emit(CoreDataResult.Success(it))
            } ?: let {
                // an empty body is still a success when a String result is expected
                if (OrgTopicDetailResponse::class.java == "".javaClass) {
                    emit(CoreDataResult.Success("" as OrgTopicDetailResponse))
                } else {
                    emit(CoreDataResult.Error())
                }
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
