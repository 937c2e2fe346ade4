package cn.ym.wisdom.data.api

import cn.ym.wisdom.core.network.module.NetDataResponse
import cn.ym.wisdom.core.network.module.NetListDataResponse
import cn.ym.wisdom.data.request.PraiseRequest
import cn.ym.wisdom.data.request.TopicBidRequest
import cn.ym.wisdom.data.request.TopicEditRequest
import cn.ym.wisdom.data.request.TopicExecHistoryRequest
import cn.ym.wisdom.data.request.TopicIdeaRequest
import cn.ym.wisdom.data.request.TopicSubmitRequest
import cn.ym.wisdom.data.response.HomeTopicResponse
import cn.ym.wisdom.data.response.OrgTopicDetailResponse
import cn.ym.wisdom.data.response.SimpleTopicResponse
import cn.ym.wisdom.data.response.TopicBidListResponse
import cn.ym.wisdom.data.response.TopicBidResponse
import cn.ym.wisdom.data.response.TopicCategoryResponse
import cn.ym.wisdom.data.response.TopicDetailResponse
import cn.ym.wisdom.data.response.TopicDraftResponse
import cn.ym.wisdom.data.response.TopicExecPlanResponse
import cn.ym.wisdom.data.response.TopicExecResponse
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse
import cn.ym.wisdom.data.response.TopicIdeaAwardResponse
import cn.ym.wisdom.data.response.TopicIdeaListResponse
import cn.ym.wisdom.data.response.TopicIdeaResponse
import cn.ym.wisdom.data.response.TopicMyBidResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 需求相关的接口
 */
interface TopicApi {

    /**
     * 关注需求
     */
    @PUT("home/pu/attention/{openId}")
    suspend fun invertAttention(
        @Path("openId") id: String
    ): NetDataResponse<Int>

    /**
     * 点赞需求或其他
     */
    @POST("app/praise/praise")
    suspend fun invertPraise(
        @Body body: PraiseRequest
    ): NetDataResponse<Int>

    /**
     * 需求分类标签
     */
    @GET("app/topic/categorizeList")
    suspend fun getCategoryList(): NetListDataResponse<TopicCategoryResponse>

    /**
     * 需求首页
     */
    @GET("app/topic/home")
    suspend fun getList4Home(): NetListDataResponse<HomeTopicResponse>

    /**
     * 需求搜索
     */
    @GET("app/topic/list/search")
    suspend fun getList4Search(
        @Query("searchTxt") text: String
    ): NetListDataResponse<SimpleTopicResponse>

    /**
     * 需求分类列表
     */
    @GET("app/topic/list/{categorizeId}")
    suspend fun getList4Category(
        @Path("categorizeId") id: String
    ): NetListDataResponse<SimpleTopicResponse>

    /**
     * 需求详情
     */
    @GET("app/topic/detail/{openId}")
    suspend fun getDetail(
        @Path("openId") id: String
    ): NetDataResponse<TopicDetailResponse>

    /**
     * (ORG)需求草稿详情 - 用于编辑
     */
    @GET("ou/topic/{openId}")
    suspend fun getDraft(
        @Path("openId") id: String
    ): NetDataResponse<TopicDraftResponse>

    /**
     * 进入投标环节及最终排序
     */
    @GET("app/topic/detail/execPlan/{openId}")
    suspend fun getExecPlan(
        @Path("openId") id: String
    ): NetDataResponse<TopicExecPlanResponse>

    /**
     * 需求详情 - 创意列表
     *
     * 参数：子集数量
     */
    @GET("app/topic/detail/idea/{openId}")
    suspend fun getIdeaList(
        @Path("openId") id: String,
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int,
        @Query("subListSize") childCount: Int
    ): NetDataResponse<TopicIdeaListResponse>

    /**
     * 需求详情 - 投标列表
     */
    @GET("app/topic/detail/bid/{openId}")
    suspend fun getBidList(
        @Path("openId") id: String,
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int
    ): NetDataResponse<TopicBidListResponse>

    /**
     * (ORG)砍价环节创意列表
     */
    @GET("app/topic/detail/ideaFirstList/{openId}")
    suspend fun getFirstIdeaList(
        @Path("openId") id: String
    ): NetListDataResponse<TopicFirstIdeaResponse>

    /**
     * (ORG)需求详情-创意展示-选中的讨论区创意展示 以及 BID环节 默认选中
     */
    @GET("app/topic/detail/ideaTow/{openId}")
    suspend fun getSelectedIdeaDetail4Org(
        @Path("openId") id: String
    ): NetDataResponse<TopicIdeaResponse>

    /**
     * (ORG)需求详情-创意展示-砍价环节创意列表选中的父子集展示
     */
    @GET("app/topic/ou/detail/ideaFirstSelectSubList/{openId}")
    suspend fun getFirstIdeaList4Org(
        @Path("openId") id: String
    ): NetListDataResponse<TopicIdeaResponse>

    /**
     * ORG需求详情 详情以及创意排名
     */
    @GET("app/topic/ou/detail/{openId}")
    suspend fun getDetail4Org(
        @Path("openId") id: String
    ): NetDataResponse<OrgTopicDetailResponse>

    /**
     * 需求详情 - 我的投标
     */
    @GET("app/topic/detail/mybid/{openId}")
    suspend fun getMyBid(
        @Path("openId") id: String
    ): NetDataResponse<TopicMyBidResponse>

    /**
     * 需求详情 - 执行过程列表
     */
    @GET("app/topic/detail/execHis/{openId}")
    suspend fun getExecHistoryList(
        @Path("openId") id: String
    ): NetListDataResponse<TopicExecResponse>

    /**
     * 需求提交
     */
    @POST("ou/topic")
    suspend fun submitTopic(
        @Body body: TopicSubmitRequest
    ): NetDataResponse<String?>

    /**
     * 需求编辑
     */
    @PUT("ou/topic")
    suspend fun editTopic(
        @Body body: TopicEditRequest
    ): NetDataResponse<String?>

    /**
     * 提交创意
     */
    @POST("app/topic/pu/detail/ideaNew")
    suspend fun addIdea(
        @Body body: TopicIdeaRequest
    ): NetDataResponse<TopicIdeaAwardResponse>

    /**
     * 提交投标
     */
    @POST("app/topic/pu/detail/bid")
    suspend fun addBid(
        @Body body: TopicBidRequest
    ): NetDataResponse<TopicBidResponse>

    /**
     * 执行过程
     */
    @POST("app/topic/pu/detail/execHis")
    suspend fun addExecHistory(
        @Body body: TopicExecHistoryRequest
    ): NetDataResponse<TopicBidResponse>

    /**
     * (ORG)选择最终创意
     */
    @POST("app/topic/ou/detail/selectIdead/{ideaId}")
    suspend fun selectedIdea4Org(
        @Path("ideaId") id: String
    ): NetDataResponse<String?>

    /**
     * 删除草稿
     */
    @DELETE("/ou/topic/{openId}")
    suspend fun deleteTopic(
        @Path("openId") id: String
    ): NetDataResponse<Int>
}
