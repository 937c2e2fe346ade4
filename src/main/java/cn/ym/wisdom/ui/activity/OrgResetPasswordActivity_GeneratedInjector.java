package cn.ym.wisdom.ui.activity;

/**
 * Hilt_OrgResetPasswordActivity.inject() casts its component to this to inject OrgResetPasswordActivity.
 */
public interface OrgResetPasswordActivity_GeneratedInjector {
  void injectOrgResetPasswordActivity(OrgResetPasswordActivity orgResetPasswordActivity);
}
