/*
 * Wraps each organisation call on OrgRemoteData in a cold Flow of CoreDataResult, so a collector
 * first sees Loading and then a result. Every method has the same shape: emit Loading, call the
 * remote inside try, emit Success for a non-null reply, and otherwise map the failure.
 * ToastNetException and SystemNetException become Toast messages, LoginOutdatedNetException
 * becomes LoginLose, and any other Exception becomes Error carrying it. Nothing runs until the
 * returned flow is collected, and each new collection repeats the remote call.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.OrgRemoteData
import cn.ym.wisdom.data.request.AddOrgStaffRequest
import cn.ym.wisdom.data.response.OrgHomeResponse
import cn.ym.wisdom.data.response.OrgStaffInfoResponse
import cn.ym.wisdom.ui.intent.OrgUserInfoUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Takes its OrgRemoteData by constructor injection and holds no other state.
 */
class OrgRepository @Inject constructor(private val remote: OrgRemoteData) {


    suspend fun getOrgHome(): Flow<CoreDataResult<OrgHomeResponse>> = flow {
        emit(CoreDataResult.Loading)
        try {
            // let returns the Unit from emit, which is never null, so the elvis branch runs only
            // when the remote reply itself is null.
            remote.getOrgHome()?.let {
                emit(CoreDataResult.Success(it))
            } ?: if (OrgHomeResponse::class.java.equals("".javaClass)) { // 判断泛型对象是否为String类型
                @Suppress("UNCHECKED_CAST") (emit(CoreDataResult.Success("" as OrgHomeResponse)))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }


    suspend fun getOrgStaffList(): Flow<CoreDataResult<ArrayList<OrgStaffInfoResponse>>> = flow {
        emit(CoreDataResult.Loading)
        try {
            remote.getOrgStaffList()?.let {
                emit(CoreDataResult.Success(it))
            }
                ?: if (ArrayList::class.java.equals("".javaClass)) { // 判断泛型对象是否为String类型
                    @Suppress("UNCHECKED_CAST")
                    (emit(CoreDataResult.Success("" as ArrayList<OrgStaffInfoResponse>)))
                } else {
                    emit(CoreDataResult.Error())
                }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }


    suspend fun removeOrgStaff(opeId: String): Flow<CoreDataResult<ArrayList<OrgStaffInfoResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                // opeId is passed to the remote unchanged, and Success carries whatever list the
                // remote returns for the removal.
                remote.removeOrgStaff(opeId)?.let {
                    emit(CoreDataResult.Success(it))
                }
                    ?: if (ArrayList::class.java.equals("".javaClass)) { // 判断泛型对象是否为String类型
                        @Suppress("UNCHECKED_CAST")
                        (emit(CoreDataResult.Success("" as ArrayList<OrgStaffInfoResponse>)))
                    } else {
                        emit(CoreDataResult.Error())
                    }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    suspend fun addOrgStaff(intent: OrgUserInfoUIIntent.AddOrgStaff): Flow<CoreDataResult<ArrayList<OrgStaffInfoResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                // The intent's fields go into AddOrgStaffRequest by position, in the order mobile,
                // name, orgTitle, sex, so that order must match the request's constructor.
                remote.addOrgStaff(
                    AddOrgStaffRequest(
                        intent.mobile,
                        intent.name,
                        intent.orgTitle,
                        intent.sex
                    )
                )?.let {
                    emit(CoreDataResult.Success(it))
                }
                    ?: if (ArrayList::class.java.equals("".javaClass)) { // 判断泛型对象是否为String类型
                        @Suppress("UNCHECKED_CAST")
                        (emit(CoreDataResult.Success("" as ArrayList<OrgStaffInfoResponse>)))
                    } else {
                        emit(CoreDataResult.Error())
                    }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                // An outdated login is reported as LoginLose with no message, unlike the Toast
                // cases, which carry the exception's text.
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }
}
