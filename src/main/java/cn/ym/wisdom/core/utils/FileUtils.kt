/*
 * Creates an empty .jpg file with a random UUID prefix in the app's cache directory; nothing here
 * deletes it.
 */
package cn.ym.wisdom.core.utils

import android.content.Context
import java.io.File
import java.util.UUID

@Suppress("unused")
object FileUtils {
    fun createTempImageFile(context: Context): File =
        File.createTempFile(
            "img_${UUID.randomUUID()}", // 唯一前缀
            ".jpg",                    // 扩展名
            context.cacheDir
        )
}
