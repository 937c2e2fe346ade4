/*
 * Builds a TopicSubmitRequest from a SubmitTopic intent's draft and runs the remote submit in a
 * cold Flow that emits Loading, then one outcome. saveFlag picks opt 0, otherwise 1. Exceptions
 * map to results as in selectedIdeaFlow.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.request.TopicSubmitRequest
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

//适配data层网络请求
internal fun OrgTopicRepository.submitTopicFlow(
	topic: OrgTopicUIIntent.SubmitTopic
): Flow<CoreDataResult<String>> = flow {
	//发送加载中状态
	emit(CoreDataResult.Loading)
	//异常捕获
	try {
		//获取并判断是否为null
		remote.submitTopic(
			TopicSubmitRequest(
				context = topic.draft.content,
				imgs = ArrayList(topic.draft.netImage.filter {
					// Blank image entries are dropped, so ["a.png", ""] is sent as ["a.png"].
					it.isNotBlank()
				}),
				introduction = topic.draft.intro,
				title = topic.draft.title,
				opt = if (topic.saveFlag) 0 else 1
			)
		)?.let {
			//构建成功实体对象
			emit(CoreDataResult.Success(it))
			return@flow
		}
		// This class comparison holds, so a null reply still ends as Success with an empty string.
		if (String::class.java == "".javaClass) {
			//构建默认值的成功实体
			emit(
				CoreDataResult.Success(
					""
				)
			)
			return@flow
		}
		//构建没有数据错误实体
		emit(CoreDataResult.Error())
	} catch (e: ToastNetException) {
		//构建弹出异常实体
		emit(CoreDataResult.Toast(e.toast))
	} catch (e: LoginOutdatedNetException) {
		//构建登录失效异常实体
		emit(CoreDataResult.LoginLose)
	} catch (e: SystemNetException) {
		//构建系统异常实体
		emit(CoreDataResult.Toast(e.msg))
	} catch (e: Exception) {
		//构建默认的异常实体
		emit(CoreDataResult.Error(e))
	}
}
