/*
 * Wraps one draft lookup by id as a cold flow: each collection emits Loading, calls
 * remote.getDraft once, then emits a single outcome, either Success, Toast, LoginLose or Error.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicDraftResponse
import kotlinx.coroutines.flow.flow

fun OrgTopicRepository.getDraftFlow(id: String) = flow<CoreDataResult<TopicDraftResponse>> {


    // 刷新ui，获取数据  加载
    emit(CoreDataResult.Loading)
    try {
        val draft = remote.getDraft(id)

        if (draft != null) {
            // 成功才是获取数据完成
            emit(CoreDataResult.Success(draft))
        } else {
            emit(
                when (TopicDraftResponse::class.java) {
                    String::class.java -> CoreDataResult.Success("" as TopicDraftResponse)
                    else -> CoreDataResult.Error()
                }
            )
        }

    } catch (e: ToastNetException) {
        // 提示
        emit(CoreDataResult.Toast(e.toast))
    } catch (e: LoginOutdatedNetException) {
        // 需要登录
        emit(CoreDataResult.LoginLose)
    } catch (e: SystemNetException) {
        // 系统异常
        emit(CoreDataResult.Toast(e.msg))
    } catch (e: Exception) {
        // 全局异常 error 页面
        emit(CoreDataResult.Error(e))
    }


}
