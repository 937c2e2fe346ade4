/*
 * Forwards user profile, avatar and account-cancel requests to UserInfoApi, passing each response
 * through judge() and returning its nullable result unchanged.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.UserInfoApi
import cn.ym.wisdom.data.request.UpdateUserHeadRequest
import cn.ym.wisdom.data.request.UpdateUserInfoRequest
import cn.ym.wisdom.data.response.UserInfoSelfResponse

import jakarta.inject.Inject

/**
 * The API is injected, and this class holds no state of its own between calls.
 */
class UserInfoRemoteData @Inject constructor(
    private val userApi: UserInfoApi
) {
    suspend fun getSelfInfo(): UserInfoSelfResponse? {
        return userApi.getSelfInfo().judge()
    }

    /**
     * The Int? that judge() yields is returned as is, so callers must handle null.
     */
    suspend fun updateSelfInfo(request: UpdateUserInfoRequest): Int? {
        return userApi.updateSelfInfo(request).judge()
    }

    suspend fun updateSelfHead(request: UpdateUserHeadRequest): Int? {
        return userApi.updateSelfHead(request).judge()
    }

    suspend fun cancelAccount(): Int? {
        return userApi.cancelAccount().judge()
    }
}
