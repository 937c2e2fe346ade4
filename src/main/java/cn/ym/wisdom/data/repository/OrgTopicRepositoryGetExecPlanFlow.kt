/*
 * Runs the same Loading-then-one-result flow as the draft lookup, but fetches an execution plan
 * through personalRemote rather than remote.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicExecPlanResponse
import kotlinx.coroutines.flow.flow

fun OrgTopicRepository.getExecPlanFlow(id: String) =
    flow<CoreDataResult<TopicExecPlanResponse>> {


        // 刷新ui，获取数据  加载
        emit(CoreDataResult.Loading)
        // The three network exception types are caught before the general Exception, so each maps
        // to its own result; any other exception becomes Error with the exception attached.
        try {
            val execPlan = personalRemote.getExecPlan(id)

            if (execPlan != null) {
                // 成功才是获取数据完成
                emit(CoreDataResult.Success(execPlan))
            } else {
                emit(
                    when (TopicExecPlanResponse::class.java) {
                        // A null plan yields Success with an empty string only when
                        // TopicExecPlanResponse is the String class; otherwise it yields Error
                        // with no cause.
                        String::class.java -> CoreDataResult.Success("" as TopicExecPlanResponse)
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
