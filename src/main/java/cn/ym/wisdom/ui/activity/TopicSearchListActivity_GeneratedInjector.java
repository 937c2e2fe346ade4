package cn.ym.wisdom.ui.activity;

/**
 * Hilt_TopicSearchListActivity.inject() casts its component to this to inject TopicSearchListActivity.
 */
public interface TopicSearchListActivity_GeneratedInjector {
  void injectTopicSearchListActivity(TopicSearchListActivity topicSearchListActivity);
}
