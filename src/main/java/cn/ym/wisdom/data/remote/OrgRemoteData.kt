/*
 * Wraps the home and user-info APIs for an organisation account. Each suspend method makes one API
 * call, passes the response to judge() and returns judge()'s nullable result. The three staff
 * methods all return a nullable list of staff entries.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.HomeApi
import cn.ym.wisdom.data.api.UserInfoApi
import cn.ym.wisdom.data.request.AddOrgStaffRequest
import cn.ym.wisdom.data.response.OrgHomeResponse
import cn.ym.wisdom.data.response.OrgStaffInfoResponse
import jakarta.inject.Inject
import java.util.ArrayList

/**
 * Org remote data
 */
class OrgRemoteData @Inject constructor(
    private val api: HomeApi,
    private val userApi: UserInfoApi
) {

    suspend fun getOrgHome(): OrgHomeResponse? {
        val response = api.getHome4Org();
        // The explicit type argument tells judge() which data type to extract, while the other
        // methods let it be inferred from their return type.
        return response.judge<OrgHomeResponse>()
    }

    suspend fun getOrgStaffList(): ArrayList<OrgStaffInfoResponse>? {
        val response= userApi.getOrgStaffList()
        return response.judge()
    }

    suspend fun removeOrgStaff(openId:String): ArrayList<OrgStaffInfoResponse>? {
        val response= userApi.removeOrgStaff(openId)
        return response.judge()
    }

    suspend fun addOrgStaff(request: AddOrgStaffRequest): ArrayList<OrgStaffInfoResponse>? {
        val response= userApi.addOrgStaff(request)
        return response.judge()
    }
}
