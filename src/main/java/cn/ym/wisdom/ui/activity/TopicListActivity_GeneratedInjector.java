package cn.ym.wisdom.ui.activity;

/**
 * Hilt_TopicListActivity.inject() casts its component to this to inject TopicListActivity.
 */
public interface TopicListActivity_GeneratedInjector {
  void injectTopicListActivity(TopicListActivity topicListActivity);
}
