/*
 * Defines the closed set of UI actions for topics, each a value object naming the topic or idea id
 * it targets. Being sealed, a when over these actions can be checked for completeness.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent
import cn.ym.wisdom.data.model.LocalTopicDraftData

sealed interface OrgTopicUIIntent : ICoreUIIntent {
    data class FirstIdeaList(val id: String) : OrgTopicUIIntent
    data class TopicDraft(val id: String): OrgTopicUIIntent
    data class Detail(val id: String) : OrgTopicUIIntent
    data class EditTopic(val id: String, val draft: LocalTopicDraftData, val saveFlag: Boolean) :
        OrgTopicUIIntent

    data class SelectedIdea(val id: String) : OrgTopicUIIntent
    data class SelectedIdeaDetail(val id: String) : OrgTopicUIIntent
    data class DeleteTopic(val id: String): OrgTopicUIIntent

    data class ExecPlan(val id: String): OrgTopicUIIntent

    /**
     * Unlike EditTopic, this carries no id, only the draft and save flag.
     */
    data class SubmitTopic(val draft: LocalTopicDraftData, val saveFlag: Boolean) : OrgTopicUIIntent
}
