package cn.ym.wisdom.ui.activity;

/**
 * Hilt_TopicActionActivity.inject() casts its component to this to inject TopicActionActivity.
 */
public interface TopicActionActivity_GeneratedInjector {
  void injectTopicActionActivity(TopicActionActivity topicActionActivity);
}
