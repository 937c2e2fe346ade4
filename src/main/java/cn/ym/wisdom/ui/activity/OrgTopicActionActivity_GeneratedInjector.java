package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgTopicActionActivity.inject() casts its component to this to inject OrgTopicActionActivity.
 */
public interface OrgTopicActionActivity_GeneratedInjector {
  void injectOrgTopicActionActivity(OrgTopicActionActivity orgTopicActionActivity);
}
