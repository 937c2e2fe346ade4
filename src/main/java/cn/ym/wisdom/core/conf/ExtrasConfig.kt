/*
 * Holds a shared key constant for passing entry-event data as an extra.
 */
package cn.ym.wisdom.core.conf

object ExtrasConfig {

    const val ENTER_DATA = "ENTER_DATA"     // 主要进入事件类型

}
