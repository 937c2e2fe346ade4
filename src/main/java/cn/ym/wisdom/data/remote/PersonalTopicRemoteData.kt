/*
 * Forwards personal topic queries and submissions to the injected TopicApi, one suspend method per
 * endpoint, and passes every response through the judge extension before returning it. The class
 * holds no state beyond api and imposes no call order, but every method must be called from a
 * coroutine.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.TopicApi
import cn.ym.wisdom.data.request.PraiseRequest
import cn.ym.wisdom.data.request.TopicBidRequest
import cn.ym.wisdom.data.request.TopicExecHistoryRequest
import cn.ym.wisdom.data.request.TopicIdeaRequest
import jakarta.inject.Inject

/**
 * Description: <个人议题远程数据存储库>
 */
class PersonalTopicRemoteData @Inject constructor(private val api: TopicApi){

    /**
     * Return types are inferred from judge(), so each method's type changes if that extension's
     * signature does.
     */
    suspend fun getList4Home() = api.getList4Home().judge()

    suspend fun getCategoryList() = api.getCategoryList().judge()

    suspend fun getList4Category(typeId: String) = api.getList4Category(typeId).judge()

    suspend fun getList4Search(searchText: String) = api.getList4Search(searchText).judge()

    suspend fun getDetail(id: String) = api.getDetail(id).judge()

    suspend fun invertAttention(id: String) = api.invertAttention(id).judge()

    /**
     * page, size and childCount go to the api as given; no range check is made here.
     */
    suspend fun getIdeaList(id: String, page: Int, size: Int, childCount: Int) = api.getIdeaList(id, page, size, childCount).judge()

    suspend fun getExecPlan(id: String) = api.getExecPlan(id).judge()

    suspend fun getMyBid(id: String) = api.getMyBid(id).judge()

    suspend fun getBidList(id: String, page: Int, size: Int) = api.getBidList(id, page, size).judge()

    suspend fun getExecHistoryList(id: String) = api.getExecHistoryList(id).judge()

    /**
     * Writes take a whole request object, while the queries above take plain ids or text.
     */
    suspend fun addIdea(request: TopicIdeaRequest) = api.addIdea(request).judge()

    suspend fun getFirstIdeaList(id: String) = api.getFirstIdeaList(id).judge()

    suspend fun addBid(request: TopicBidRequest) = api.addBid(request).judge()

    suspend fun addExecHistory(request: TopicExecHistoryRequest) = api.addExecHistory(request).judge()

    suspend fun invertPraise(request: PraiseRequest) = api.invertPraise(request).judge()


}
