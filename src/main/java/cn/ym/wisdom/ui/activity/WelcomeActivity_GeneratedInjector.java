package cn.ym.wisdom.ui.activity;

/**
 * Hilt_WelcomeActivity.inject() casts its component to this to inject WelcomeActivity.
 */
public interface WelcomeActivity_GeneratedInjector {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
