package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PersonalLoginActivity.inject() casts its component to this to inject PersonalLoginActivity.
 */
public interface PersonalLoginActivity_GeneratedInjector {
  void injectPersonalLoginActivity(PersonalLoginActivity personalLoginActivity);
}
