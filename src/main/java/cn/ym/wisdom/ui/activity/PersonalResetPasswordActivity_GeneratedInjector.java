package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PersonalResetPasswordActivity.inject() casts its component to this to inject PersonalResetPasswordActivity.
 */
public interface PersonalResetPasswordActivity_GeneratedInjector {
  void injectPersonalResetPasswordActivity(PersonalResetPasswordActivity personalResetPasswordActivity);
}
