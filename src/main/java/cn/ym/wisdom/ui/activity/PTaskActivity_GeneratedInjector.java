package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PTaskActivity.inject() casts its component to this to inject PTaskActivity.
 */
public interface PTaskActivity_GeneratedInjector {
  void injectPTaskActivity(PTaskActivity pTaskActivity);
}
