/*
 * Turns loose action strings into the Action enum and turns each Action into a Chinese display
 * label. Strings are matched without regard to case against the private constants below, and
 * anything unmatched becomes NONE.
 */
package cn.ym.wisdom.ui.action

object TopicItemActionIntent {

    enum class Action {
        IDEA_FIRST,    // 新增想法
        IDEA,          // 细化想法
        BID,           // 我要投标
        BID_EDIT,
        EXEC_HIS,     // 执行跟进
        NONE
    }

    /**
     * Checks the constants in order, so "BidEdit" gives BID_EDIT, while "" or "foo" gives NONE.
     */
    fun String.toDetailAction(): Action =
        when {
            equals(IDEA_FIRST, ignoreCase = true) -> Action.IDEA_FIRST
            equals(IDEA, ignoreCase = true) -> Action.IDEA
            equals(BID, ignoreCase = true) -> Action.BID
            equals(BID_EDIT, ignoreCase = true) -> Action.BID_EDIT
            equals(EXEC_HIS, ignoreCase = true) -> Action.EXEC_HIS
            else -> Action.NONE // 未知或空值
        }

    fun Action.toActionName(): String =
        when (this) {
            Action.IDEA_FIRST -> "新增想法"
            Action.IDEA -> "细化想法"
            Action.BID -> "我要投标"
            // BID_EDIT and NONE both give an empty label, so callers get no text for them.
            Action.BID_EDIT -> ""
            Action.EXEC_HIS -> "执行跟进"
            else -> ""
        }

    /**
     * These public constants play no part in either mapping.
     */
    const val BID_RELEASE = "bid_release"
    const val IDEA_AWARD = "idea_award"
    private const val BID_EDIT = "bidEdit"
    private const val EXEC_HIS = "execHis"
    private const val IDEA = "idea"
    private const val IDEA_FIRST = "idea_first"
    private const val BID = "bid"
}
