package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgMainActivity.inject() casts its component to this to inject OrgMainActivity.
 */
public interface OrgMainActivity_GeneratedInjector {
  void injectOrgMainActivity(OrgMainActivity orgMainActivity);
}
