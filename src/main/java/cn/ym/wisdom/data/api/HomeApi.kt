package cn.ym.wisdom.data.api

import cn.ym.wisdom.core.network.module.NetDataResponse
import cn.ym.wisdom.core.network.module.NetListDataResponse
import cn.ym.wisdom.data.response.HomeBannerListResponse
import cn.ym.wisdom.data.response.HomeCaseDetailResponse
import cn.ym.wisdom.data.response.HomeCaseListResponse
import cn.ym.wisdom.data.response.HomeTaskListResponse
import cn.ym.wisdom.data.response.OrgHomeResponse
import cn.ym.wisdom.data.response.PAttentionTopicTotalResponse
import cn.ym.wisdom.data.response.PTaskResponse
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 首页相关接口
 */
interface HomeApi {

    /**
     * 获取个人用户首页数据
     */
    @GET("home")
    suspend fun getHomeBanner(): NetDataResponse<HomeBannerListResponse>

    /**
     * 获取我的任务列表
     */
    @GET("pu/myTaskTopicList")
    suspend fun getMyTaskList(
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int
    ): NetListDataResponse<PTaskResponse>

    /**
     * 获取成功案例列表
     */
    @GET("home/casePage")
    suspend fun getHomeCase(
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int
    ): NetDataResponse<HomeCaseListResponse>

    /**
     * 获取任务大厅列表
     */
    @GET("taskTopicSquare")
    suspend fun getHomeTask(
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int
    ): NetDataResponse<HomeTaskListResponse>

    /**
     * 获取成功案例详情
     */
    @GET("home/caseSucDetail/{openId}")
    suspend fun getHomeCaseDetail(
        @Path("openId") id: String
    ): NetDataResponse<HomeCaseDetailResponse>

    /**
     * 获取机构用户首页数据
     */
    @GET("orgHome")
    suspend fun getHome4Org(): NetDataResponse<OrgHomeResponse>

    /**
     * 获取关注的需求列表
     */
    @GET("home/pu/attention")
    suspend fun getAttentionTopicList(
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int,
    ): NetDataResponse<PAttentionTopicTotalResponse>

    /**
     * 取消关注需求
     */
    @PUT("home/pu/attentionCancel/{id}")
    suspend fun cancelAttentionTopic(
        @Path("id") id: Int
    ): NetDataResponse<String?>

}
