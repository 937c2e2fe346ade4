package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgTopicDetailActivity.inject() casts its component to this to inject OrgTopicDetailActivity.
 */
public interface OrgTopicDetailActivity_GeneratedInjector {
  void injectOrgTopicDetailActivity(OrgTopicDetailActivity orgTopicDetailActivity);
}
