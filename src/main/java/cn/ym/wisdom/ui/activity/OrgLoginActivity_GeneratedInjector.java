package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgLoginActivity.inject() casts its component to this to inject OrgLoginActivity.
 */
public interface OrgLoginActivity_GeneratedInjector {
  void injectOrgLoginActivity(OrgLoginActivity orgLoginActivity);
}
