package cn.ym.wisdom.data.api

import cn.ym.wisdom.core.network.module.NetDataResponse
import cn.ym.wisdom.data.request.AccountLoginRequest
import cn.ym.wisdom.data.request.AccountRegisterRequest
import cn.ym.wisdom.data.request.AccountResetPasswordRequest
import cn.ym.wisdom.data.response.AccountInitResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 账号相关接口
 */
interface AccountApi {

    /**
     * 登录
     */
    @POST("login")
    suspend fun login(
        @Body body: AccountLoginRequest
    ): NetDataResponse<AccountInitResponse>

    /**
     * 注册
     */
    @POST("register/appUser")
    suspend fun register(
        @Body body: AccountRegisterRequest
    ): NetDataResponse<AccountInitResponse>

    /**
     * 重置密码
     */
    @POST("register/reSetPwd")
    suspend fun resetPassword(
        @Body body: AccountResetPasswordRequest
    ): NetDataResponse<String?>
}
