/*
 * Holds string keys for topic edit, release, delete and scheme-selection events. It also maps
 * integer codes to the Action enum in both directions, and looks up a label for a code. action and
 * code are inverses for the seven coded actions. An unknown code becomes NONE, and NONE becomes 0.
 * actionName reads the raw code rather than an Action.
 */
package cn.ym.wisdom.ui.action

object OrgTopicItemActionIntent {
    /**
     * 编辑保存课题
     */
    const val EDIT_TOPIC_SAVE = "edit_topic_save"

    /**
     * 编辑发布课题
     */
    const val EDIT_TOPIC_RELEASE = "edit_topic_release"

    /**
     * 编辑课题详情
     */
    const val EDIT_TOPIC_DETAIL = "edit_topic_detail"

    /**
     * 删除课题
     */
    const val DELETE_TOPIC = "delete_topic"

    /**
     * 新建保存课题
     */
    const val NEW_TOPIC_SAVE = "new_topic_save"

    /**
     * 新建发布课题
     */
    const val NEW_TOPIC_RELEASE = "new_topic_release"

    /**
     * 方案选择中
     */
    const val IDEA_SELECTED = "idea_selected"

    /**
     * Ordinal order is not the code: the integer codes come only from the explicit branches in
     * action and code below.
     */
    enum class Action {
        RELEASE_DRAFT,

        RELEASE_REJECT,

        /**
         * 方案审核
         */
        REVIEW_LOOK,

        /**
         * 方案选择
         */
        IDEA_SELECTED,

        /**
         * 查看方案
         */
        IDEA_LOOK,

        /**
         * 执行方案
         */
        EXEC_LOOK,

        /**
         * 删除课题
         */
        DELETE_TOPIC,

        NONE
    }

    fun action(code: Int): Action {
        return when (code) {
            1 -> {
                Action.RELEASE_DRAFT
            }

            2 -> {
                Action.RELEASE_REJECT
            }

            3 -> {
                Action.REVIEW_LOOK
            }

            4 -> {
                Action.IDEA_SELECTED
            }

            5 -> {
                Action.IDEA_LOOK
            }

            6 -> {
                Action.EXEC_LOOK
            }

            -9 -> {
                Action.DELETE_TOPIC
            }

            else -> {
                Action.NONE
            }
        }
    }

    fun code(action: Action): Int {
        return when (action) {
            Action.RELEASE_DRAFT -> {
                1
            }

            Action.RELEASE_REJECT -> {
                2
            }

            Action.REVIEW_LOOK -> {
                3
            }

            Action.IDEA_SELECTED -> {
                4
            }

            Action.IDEA_LOOK -> {
                5
            }

            Action.EXEC_LOOK -> {
                6
            }

            Action.DELETE_TOPIC -> {
                -9
            }

            else -> {
                0
            }
        }
    }

    /**
     * Codes 1 and 2 share one label. The code -9, which action maps to DELETE_TOPIC, and any
     * unmapped code give an empty string.
     */
    fun actionName(code: Int): String {
        return when (code) {
            1, 2 -> {
                "编辑草稿"
            }

            3 -> {
                "方案审核"
            }

            4 -> {
                "选择方案"
            }

            5 -> {
                "查看方案"
            }

            6 -> {
                "执行方案"
            }

            else -> {
                ""
            }
        }
    }
}
