/*
 * Application subclass that stores itself as a process-wide context when created, then registers
 * the factory Coil uses to build its shared image loader with memory and disk caches.
 */
package cn.ym.wisdom.core

import android.app.Application
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.crossfade
import okio.Path.Companion.toOkioPath

open class CoreApplication : Application() {

    companion object {
        /**
         * Set only in onCreate, so calling getContext before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: CoreApplication

        fun getContext(): CoreApplication = context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before loadCoil because the loader factory reads getContext.
        context = this
        loadCoil()
    }

    // 加载 Coil
    private fun loadCoil() {
        SingletonImageLoader.setSafe {
            ImageLoader.Builder(getContext())
                .memoryCache {
                    // Caps the memory cache at a quarter of the app's available memory.
                    MemoryCache.Builder()
                        .maxSizePercent(getContext(), percent = 0.25)
                        .build()
                }
                .diskCache {
                    val cacheDir = getContext().cacheDir.resolve("image_cache")
                    DiskCache.Builder()
                        .directory(cacheDir.toOkioPath()) // 自定义缓存目录
                        .maxSizeBytes(500L * 1024 * 1024) // 500 MB
                        .build()
                }
                .crossfade(true) // 淡入淡出动画
                .build()
        }
    }
}
