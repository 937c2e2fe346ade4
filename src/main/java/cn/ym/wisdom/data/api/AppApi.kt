package cn.ym.wisdom.data.api

import cn.ym.wisdom.core.network.module.NetDataResponse
import cn.ym.wisdom.data.request.AppMessageRequest
import cn.ym.wisdom.data.request.FeedbackRequest
import cn.ym.wisdom.data.response.AppOpenResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * App 相关接口
 */
interface AppApi {

    /**
     * 应用启动
     */
    @GET("open")
    suspend fun appOpen(): NetDataResponse<AppOpenResponse>

    /**
     * 用户反馈
     */
    @POST("app/feedback")
    suspend fun feedback(
        @Body body: FeedbackRequest
    ): NetDataResponse<String?>

    /**
     * 发送短信
     */
    @POST("sms/send")
    suspend fun sendMessage(
        @Body body: AppMessageRequest
    ): NetDataResponse<String?>

    /**
     * 文件上传
     */
    @Multipart
    @POST("auth/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part
    ): NetDataResponse<String?>

}
