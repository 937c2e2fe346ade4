package cn.ym.wisdom.ui.activity;

/**
 * Hilt_StartActivity.inject() casts its component to this to inject StartActivity.
 */
public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
