/*
 * Exposes topic operations for an organisation through TopicApi. It reads a topic's detail, its
 * first ideas and a selected idea, selects an idea, and loads drafts and submits, edits or deletes
 * topics. Every method is a single suspend call whose response goes through judge(), and its
 * nullable result is returned as it is.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.TopicApi
import cn.ym.wisdom.data.request.TopicEditRequest
import cn.ym.wisdom.data.request.TopicSubmitRequest
import cn.ym.wisdom.data.response.OrgTopicDetailResponse
import cn.ym.wisdom.data.response.TopicDraftResponse
import cn.ym.wisdom.data.response.TopicIdeaResponse
import jakarta.inject.Inject
import java.util.ArrayList

/**
 * Org topic remote data
 */
class OrgTopicRemoteData @Inject constructor(
    private val api: TopicApi
) {

    suspend fun getDetail(id: String): OrgTopicDetailResponse? {
        val response = api.getDetail4Org(id);
        return response.judge<OrgTopicDetailResponse>()
    }

    suspend fun getFirstIdeaList(id: String): ArrayList<TopicIdeaResponse>? {
        val response = api.getFirstIdeaList4Org(id);
        return response.judge()
    }

    suspend fun getSelectedIdeaDetail(id: String): TopicIdeaResponse?{
        val response = api.getSelectedIdeaDetail4Org(id);
        return response.judge<TopicIdeaResponse>()
    }

      /**
       * This returns whatever string judge() extracts from the selection response, and the idea to
       * select is identified only by its id.
       */
      suspend fun selectedIdea(id: String): String? {
        val response = api.selectedIdea4Org(id);
        return response.judge()
    }

    suspend fun getDraft(id: String): TopicDraftResponse? {
        val response = api.getDraft(id);
        return response.judge<TopicDraftResponse>()
    }

    suspend fun submitTopic(request: TopicSubmitRequest): String? {
        val response = api.submitTopic(request);
        return response.judge()
    }

    suspend fun editTopic(request: TopicEditRequest): String? {
        val response = api.editTopic(request);
        return response.judge()
    }

    /**
     * judge<Int>() reads the response data as an Int, which is passed back to the caller
     * unchanged.
     */
    suspend fun deleteTopic(id: String): Int? {
        val response = api.deleteTopic(id)
        return response.judge<Int>()
    }

}
