/*
 * Wraps AppApi calls for app-open data, file upload and feedback, returning each response's value
 * through judge.
 */
package cn.ym.wisdom.data.remote

import cn.ym.wisdom.core.utils.extension.judge
import cn.ym.wisdom.data.api.AppApi
import cn.ym.wisdom.data.request.FeedbackRequest
import cn.ym.wisdom.data.response.AppOpenResponse
import jakarta.inject.Inject
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AppRemoteData @Inject constructor(private val api: AppApi){
    suspend fun appOpen(): AppOpenResponse? =api.appOpen().judge()

    suspend fun uploadFile(filePath: String): String? {
        val file = File(filePath)
        // The file is streamed as a request body typed multipart/form-data and sent as one form
        // part under the field name "file", carrying the file's own name.
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val filePart =
            MultipartBody.Part.createFormData("file", file.name, requestFile)
        return api.uploadFile(filePart).judge()
    }

    suspend fun feedback(request: FeedbackRequest): String? = api.feedback(request).judge()
}
