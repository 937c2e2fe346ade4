package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PMainActivity.inject() casts its component to this to inject PMainActivity.
 */
public interface PMainActivity_GeneratedInjector {
  void injectPMainActivity(PMainActivity pMainActivity);
}
