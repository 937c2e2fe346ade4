/*
 * Turns each remote call into a cold Flow that first emits Loading and then exactly one outcome. A
 * non-null result becomes Success. A null result becomes Success with an empty string when the
 * result type is String, and Error with no cause otherwise. Thrown errors map to Toast, LoginLose
 * or Error. The two uploadFile overloads both end in the same remote upload; the Uri form passes
 * only the path part of the Uri.
 */
package cn.ym.wisdom.data.repository

import android.net.Uri
import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.AppRemoteData
import cn.ym.wisdom.data.request.FeedbackRequest
import cn.ym.wisdom.data.response.AppOpenResponse
import cn.ym.wisdom.ui.intent.FeedbackUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Holds no state besides the injected remote source, so calls do not affect each other.
 */
class AppRepository @Inject constructor(
    private val remote: AppRemoteData
) {
    /**
     * Nothing runs until the returned flow is collected, and each collection calls
     * remote.appOpen() again.
     */
    suspend fun appOpen(): Flow<CoreDataResult<AppOpenResponse>> = flow {
        emit(CoreDataResult.Loading)
        try {
            remote.appOpen().apply {
                if (this != null) {
                    emit(CoreDataResult.Success(this))
                    // Ends the flow builder so that Success is the last value emitted.
                    return@flow
                } else if (AppOpenResponse::class.java == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    emit(CoreDataResult.Success("" as AppOpenResponse))
                    return@flow
                }
                emit(CoreDataResult.Error())
                return@flow
            }
        } catch (e: ToastNetException) {
            // The catches are tried in order, so these three exception types get their own results
            // before the general Exception branch wraps everything else as Error(e).
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // Unlike ToastNetException, which supplies its text through toast, this exception
            // supplies its text through msg.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    suspend fun uploadFile(filePath: String): Flow<CoreDataResult<String>> = flow {
        emit(CoreDataResult.Loading)
        try {
            remote.uploadFile(filePath).apply {
                if (this != null) {
                    emit(CoreDataResult.Success(this))
                    return@flow
                } else if (String::class.java == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    emit(CoreDataResult.Success("" as String))
                    return@flow
                }
                emit(CoreDataResult.Error())
                return@flow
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

    suspend fun uploadFile(fileUri: Uri): Flow<CoreDataResult<String>> = flow {
        emit(CoreDataResult.Loading)
        try {
            // Only the Uri's path component is used. java.io.File normalizes it, so
            // "/sdcard/a.jpg/" becomes "/sdcard/a.jpg" before upload.
            val filePath = File(fileUri.path.toString()).path
            remote.uploadFile(filePath).apply {
                if (this != null) {
                    emit(CoreDataResult.Success(this))
                    return@flow
                } else if (String::class.java == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    emit(CoreDataResult.Success("" as String))
                    return@flow
                }
                emit(CoreDataResult.Error())
                return@flow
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

    suspend fun feedback(intent: FeedbackUIIntent.Create): Flow<CoreDataResult<String>> = flow {
        emit(CoreDataResult.Loading)
        try {
            val netImages = arrayListOf<String>()
            // Drops empty and whitespace-only entries but keeps order, so ["a", " ", ""] becomes
            // ["a"].
            intent.netImage.forEach {
                if (!it.isBlank()) {
                    netImages.add(it)
                }
            }
            // The feedback text is passed on unchanged; only the image list is filtered.
            val request = FeedbackRequest(intent.text, netImages)
            remote.feedback(request).apply {
                if (this != null) {
                    emit(CoreDataResult.Success(this))
                    return@flow
                } else if (String::class.java == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    emit(CoreDataResult.Success("" as String))
                    return@flow
                }
                emit(CoreDataResult.Error())
                return@flow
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
}
