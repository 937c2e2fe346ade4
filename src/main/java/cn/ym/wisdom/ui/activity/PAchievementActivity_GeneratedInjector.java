package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PAchievementActivity.inject() casts its component to this to inject PAchievementActivity.
 */
public interface PAchievementActivity_GeneratedInjector {
  void injectPAchievementActivity(PAchievementActivity pAchievementActivity);
}
