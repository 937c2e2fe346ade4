/*
 * Wraps one named SharedPreferences file with typed get and set overloads. Each write opens its
 * own editor and commits synchronously, returning whether the write reached storage. Reads return
 * the given default when the key is absent.
 */
package cn.ym.wisdom.core.utils

import android.content.Context
import android.content.SharedPreferences

@Suppress("unused")
class QuickPreference constructor(
    context: Context, name: String, mode: Int = Context.MODE_PRIVATE
) {
    /**
     * Opened once per instance. The mode defaults to private.
     */
    private val mSP: SharedPreferences = context.getSharedPreferences(name, mode)

    // 删除所有数据
    fun clear(): Boolean = mSP.edit().clear().commit()


    // 删除单条数据
    fun remove(key: String): Boolean = mSP.edit().remove(key).commit()


    fun setValue(key: String, value: String): Boolean = mSP.edit().putString(key, value).commit()
    /**
     * Because def is non-null, a missing key yields def, so the !! only fails if null was actually
     * stored.
     */
    fun getValue(key: String, def: String = ""): String = mSP.getString(key, def)!!

    // 存储 Int 值
    fun setValue(key: String, value: Int): Boolean = mSP.edit().putInt(key, value).commit()

    /**
     * As with SharedPreferences generally, reading a key stored under another type throws
     * ClassCastException rather than returning the default.
     */
    fun getValue(key: String, def: Int = 0): Int = mSP.getInt(key, def)


    // 存储 Long 值
    fun setValue(key: String, value: Long): Boolean = mSP.edit().putLong(key, value).commit()

    fun getValue(key: String, def: Long = 0L): Long = mSP.getLong(key, def)


    // 存储 Boolean 值
    fun setValue(key: String, value: Boolean): Boolean = mSP.edit().putBoolean(key, value).commit()

    fun getValue(key: String, def: Boolean = false): Boolean = mSP.getBoolean(key, def)

    // 存储 Float 值
    fun setValue(key: String, value: Float): Boolean = mSP.edit().putFloat(key, value).commit()


    fun getValue(key: String, def: Float = 0F): Float = mSP.getFloat(key, def)

}
