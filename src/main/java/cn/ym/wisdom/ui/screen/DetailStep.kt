/*
 * Holds integer codes for detail steps and tabs. Several step and tab codes share values.
 */
package cn.ym.wisdom.ui.screen

private object DetailStep {
    const val INFO = 1
    const val TAB_INFO = 1

    const val IDEA = 2
    const val TAB_IDEA = 2

    const val EXEC_PLAN = 3
    const val TAB_EXEC_PLAN = 3

    const val BID = 4
    const val EXEC_HISTORY = 5
    const val FINISH = 6
    const val TAB_EXEC_HISTORY = 4
}
