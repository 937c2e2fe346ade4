package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgAccountManageActivity.inject() casts its component to this to inject OrgAccountManageActivity.
 */
public interface OrgAccountManageActivity_GeneratedInjector {
  void injectOrgAccountManageActivity(OrgAccountManageActivity orgAccountManageActivity);
}
