package cn.ym.wisdom.data.api

import cn.ym.wisdom.core.network.module.NetDataResponse
import cn.ym.wisdom.core.network.module.NetListDataResponse
import cn.ym.wisdom.data.request.AddOrgStaffRequest
import cn.ym.wisdom.data.request.UpdateUserHeadRequest
import cn.ym.wisdom.data.request.UpdateUserInfoRequest
import cn.ym.wisdom.data.request.WithdrawApplyRequest
import cn.ym.wisdom.data.response.OrgStaffInfoResponse
import cn.ym.wisdom.data.response.PAchievementTotalResponse
import cn.ym.wisdom.data.response.PAmountHistoryResponse
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse
import cn.ym.wisdom.data.response.PWithdrawHistoryDetailResponse
import cn.ym.wisdom.data.response.PWithdrawTotalResponse
import cn.ym.wisdom.data.response.UserInfoSelfResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 个人用户信息相关接口
 */
interface UserInfoApi {

    /**
     * 获取个人用户自身信息
     */
    @GET("app/my")
    suspend fun getSelfInfo(): NetDataResponse<UserInfoSelfResponse>

    /**
     * 更新个人用户头像信息
     */
    @PUT("app/my/head")
    suspend fun updateSelfHead(
        @Body body: UpdateUserHeadRequest
    ): NetDataResponse<Int>

    /**
     * 更新个人用户基本信息
     */
    @PUT("app/my")
    suspend fun updateSelfInfo(
        @Body body: UpdateUserInfoRequest
    ): NetDataResponse<Int>

    /**
     * 获取个人用户外部账户交易收益
     */
    @GET("app/my/amountHis")
    suspend fun getMyAmountHistory(
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int,
        @Query("status") status: String, // 完成情况： 待完成-W 已完成-P 全部-空
        @Query("month") month: String = "",
    ): NetDataResponse<PAmountHistoryTotalResponse>

    /**
     * 获取个人用户外部账户交易收益-总统计
     */
    @GET("app/my/amountHisTotle")
    suspend fun getMyAmountTotal(): NetDataResponse<String>

    /**
     * 获取个人用户外部账户收益详情
     */
    @GET("app/my/amountHis/detail/{id}")
    suspend fun getMyAmountHistoryDetail(
        @Path("id") id: String
    ): NetDataResponse<PAmountHistoryResponse>

    /**
     * 获取个人用户外部账户提现
     */
    @GET("app/my/amountWithdrawalHis")
    suspend fun getMyWithdrawHistory(
        @Query("pageNum") page: Int,
        @Query("pageSize") size: Int,
        @Query("month") month: String = "",
    ): NetDataResponse<PWithdrawTotalResponse>

    /**
     * 获取个人用户外部账户提现-总统计
     */
    @GET("app/my/withdrawaTotle")
    suspend fun getMyWithdrawTotal(): NetDataResponse<String>


    /**
     * 获取个人用户外部账户提现明细
     */
    @GET("app/my/amountWithdrawalHis/detail/{id}")
    suspend fun getMyWithdrawHistoryDetail(
        @Path("id") id: String
    ): NetDataResponse<PWithdrawHistoryDetailResponse>

    /**
     * 提现申请
     */
    @POST("app/my/pu/amountWithdrawalHis")
    suspend fun withdrawApply(
        @Body body: WithdrawApplyRequest
    ): NetDataResponse<String?>

    /**
     * 获取个人用户成就
     */
    @GET("app/my/pu/myAchievement")
    suspend fun getMyAchievement(): NetDataResponse<PAchievementTotalResponse>

    /**
     * 获取个人用户-术友数据
     */
    @GET(value = "app/my/ou/staff")
    suspend fun getOrgStaffList(): NetListDataResponse<OrgStaffInfoResponse>

    /**
     * 邀请术友
     */
    @POST(value = "app/my/ou/staff")
    suspend fun addOrgStaff(
        @Body body: AddOrgStaffRequest
    ): NetListDataResponse<OrgStaffInfoResponse>

    /**
     * 开除术友
     */
    @DELETE("app/my/ou/staff/{openId}")
    suspend fun removeOrgStaff(
        @Path("openId") id: String
    ): NetListDataResponse<OrgStaffInfoResponse>

    /**
     * 注销账户
     */
    @POST("app/my/myCloseAccount")
    suspend fun cancelAccount(): NetDataResponse<Int>
}
