/*
 * Uploads local files concurrently through the repository and writes each returned address into
 * the same index of the remote list, which is mutated in place. The remote list is padded first,
 * then one async task runs per non-blank local entry, and the function returns only after every
 * task finishes.
 */
package cn.ym.wisdom.viewmodel

import android.net.Uri
import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.ICoreUIIntent
import cn.ym.wisdom.core.ui.viewmodel.CoreViewModel
import cn.ym.wisdom.core.utils.logE
import cn.ym.wisdom.data.repository.AppRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

abstract class UploadFileViewModel<T : ICoreUIIntent>(
    val appRepository: AppRepository,
    eventManager: CoreEventManager
) : CoreViewModel<T>(
    eventManager
) {


    /**
     * 文件上传
     * @param localImageUri ArrayList<String>
     * @param netImage ArrayList<String>
     */
    suspend fun uploadFile(localImageUri: ArrayList<String>, netImage: ArrayList<String>) {
        coroutineScope {
            val tasks = ArrayList<Deferred<Result<Boolean>>>()

            // Padding keeps the later index writes in bounds: for 3 local and 1 remote entries, 2
            // empty strings are appended.
            if (netImage.size < localImageUri.size) {
                for (i in 0..(localImageUri.size - netImage.size - 1)) {
                    netImage.add("")
                }
            }

            for (index in localImageUri.indices) {
                val localUri = localImageUri[index]
                // A blank local entry starts no upload, so its remote slot keeps its current
                // value.
                if (localUri.isBlank()) {
                    continue
                }
                tasks.add(async {
                    // Catching inside each task keeps one failed upload from failing the shared
                    // scope and cancelling the other uploads.
                    runCatching {
                        var result = ""
                        appRepository.uploadFile(Uri.parse(localUri))
                            .handleCommon(
                                onLoading = {
                                    result = ""
                                },
                                onError = {
                                    result = ""
                                },
                                onExpend = {
                                }
                            )
                            .onSuccess {
                                result = it
                            }
                        // A blank result leaves the existing remote entry unchanged.
                        if (result.isNotBlank()) {
                            netImage[index] = result
                        }
                        result.isNotBlank()
                    }.onFailure {
                        logE("-->upload file err:\$${it}")
                    }
                })
            }
            // The returned booleans are not inspected, so callers can only see success through the
            // remote list's contents.
            tasks.forEach { it.await() }
        }
    }
}
