/*
 * Compile-time string keys for the home task and case sections.
 */
package cn.ym.wisdom.ui.action

object PHomeTable {
    const val HOME_TASK = "home_task"
    const val HOME_CASE = "home_case"
}
