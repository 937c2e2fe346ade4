package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgAccountAddActivity.inject() casts its component to this to inject OrgAccountAddActivity.
 */
public interface OrgAccountAddActivity_GeneratedInjector {
  void injectOrgAccountAddActivity(OrgAccountAddActivity orgAccountAddActivity);
}
