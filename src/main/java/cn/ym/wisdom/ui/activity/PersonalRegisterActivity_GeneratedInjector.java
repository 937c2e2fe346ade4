package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PersonalRegisterActivity.inject() casts its component to this to inject PersonalRegisterActivity.
 */
public interface PersonalRegisterActivity_GeneratedInjector {
  void injectPersonalRegisterActivity(PersonalRegisterActivity personalRegisterActivity);
}
