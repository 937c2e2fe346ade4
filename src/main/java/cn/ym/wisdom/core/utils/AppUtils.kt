/*
 * Reads the app's version name from the package manager, returning "Unknown" if the lookup throws.
 */
package cn.ym.wisdom.core.utils

import android.content.Context

@Suppress("unused")
object AppUtils {

    fun getVersionName(context: Context): String = try {
        (context.packageManager.getPackageInfo(context.packageName, 0)).versionName
    } catch (e: Exception) {
        "Unknown"
    }.toString()

}
