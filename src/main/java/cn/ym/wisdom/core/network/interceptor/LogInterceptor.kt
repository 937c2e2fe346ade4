/*
 * Logs each request and its response at debug level, tagging every line with the URL's hash code
 * so that lines from one call can be matched. The request body is read by writing it into a
 * scratch buffer. The response body is read by buffering the whole source and reading a clone, so
 * the caller still receives the full body. Request bodies are skipped for paths ending in
 * "upload", and the Authorization value is masked in header output.
 */
package cn.ym.wisdom.core.network.interceptor

import cn.ym.wisdom.core.utils.logD
import cn.ym.wisdom.core.utils.logE
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * desc: 日志拦截器
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val url = request.url
            val req = cloneRequestBody(request.body)
            // Identical URLs share a tag, so concurrent calls to the same URL can interleave under
            // one tag.
            val reqTag = url.hashCode().toString()
            logD("$reqTag===url:$url \t ${request.method}")
            logD("$reqTag===header:${outHeads(request.headers)}")
            // ignoreFileUrl returns true for non-upload paths, so true means log the body; for
            // example, /api/upload gives false.
            if (ignoreFileUrl(url.encodedPath)) {
                logD("$reqTag===body:$req")
            }
            val response = chain.proceed(request)
            val body = cloneResponseBody(response.body)
            logD("$reqTag===rCode:${response.code}")
            logD("$reqTag===rMessage:${response.message}")
            logD("$reqTag===rBody:${body}")
            return response
        } catch (e: Throwable) {
            logE("======log err:$e")
            // A failed call is not sent again; only a failure of the logging itself falls back to
            // a plain call.
            if (e is IOException) throw e
            return chain.proceed(request)
        }
    }

    private fun cloneRequestBody(body: RequestBody?): String {
        var resultRequest = ""
        try {
            val buffer = Buffer()
            body?.writeTo(buffer)
            if (body != null) {
                // A body with no content type is logged as an empty string, and a missing charset
                // falls back to UTF-8.
                val contentType = body.contentType() ?: return resultRequest
                val charset = contentType.charset() ?: Charset.forName("UTF-8")
                resultRequest = buffer.readString(charset)
            }
        } catch (e: Exception) {
            logE("======cloneRequestBody Exception:$e")
        } catch (e: Error) {
            logE("======cloneRequestBody Error:$e")
        }
        return resultRequest
    }

    private fun cloneResponseBody(responseBody: ResponseBody?): String {
        var resultResponse = ""
        try {
            val source = responseBody?.source()
            // Requesting Long.MAX_VALUE bytes pulls the entire response into memory, and reading a
            // clone leaves the source's buffer intact for the caller.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer
            if (buffer != null) {
                val contentType = responseBody?.contentType() ?: return resultResponse
                val charset = contentType.charset() ?: Charset.forName("UTF-8")
                resultResponse = buffer.clone().readString(charset)
            }
        } catch (e: Exception) {
            logE("======cloneResponseBody Exception:$e")
        } catch (e: Error) {
            logE("======cloneResponseBody Error:$e")
        }
        return resultResponse
    }

    /**
     * 忽略文件上传url
     */
    private fun ignoreFileUrl(url: String): Boolean {
        return !url.endsWith("upload")
    }

    private fun outHeads(heads: Headers): String {
        return StringBuilder().also {
            // names() lists each header name once and heads[key] returns only the last value, so
            // repeated headers show a single value.
            heads.names().forEach { key ->
                // 不输出令牌内容
                val value = if (key.equals("Authorization", ignoreCase = true)) "***" else heads[key]
                it.append("\n").append(key).append(" : ").append(value)
            }
        }.toString()
    }

}
