/*
 * Holds one intent, UpdateAnim, whose TopicAnimData may be null; this interface is open, not
 * sealed.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent
import cn.ym.wisdom.data.model.TopicAnimData

interface TopicAnimUIIntent : ICoreUIIntent {
    data class UpdateAnim(val data: TopicAnimData?) : TopicAnimUIIntent
}
