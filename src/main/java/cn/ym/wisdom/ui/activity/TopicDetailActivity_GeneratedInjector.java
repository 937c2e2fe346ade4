package cn.ym.wisdom.ui.activity;

/**
 * Hilt_TopicDetailActivity.inject() casts its component to this to inject TopicDetailActivity.
 */
public interface TopicDetailActivity_GeneratedInjector {
  void injectTopicDetailActivity(TopicDetailActivity topicDetailActivity);
}
