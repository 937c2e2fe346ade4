package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgTopicDraftActivity.inject() casts its component to this to inject OrgTopicDraftActivity.
 */
public interface OrgTopicDraftActivity_GeneratedInjector {
  void injectOrgTopicDraftActivity(OrgTopicDraftActivity orgTopicDraftActivity);
}
