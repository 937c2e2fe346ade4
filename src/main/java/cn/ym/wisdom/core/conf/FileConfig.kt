/*
 * Names of the two preference files for config and user data.
 */
package cn.ym.wisdom.core.conf

object FileConfig {

    const val PREFERENCE_FILE_CONFIG = "pref_config"

    const val PREFERENCE_FILE_USER = "pref_user"

}
