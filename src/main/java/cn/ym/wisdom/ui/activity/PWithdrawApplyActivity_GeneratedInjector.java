package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PWithdrawApplyActivity.inject() casts its component to this to inject PWithdrawApplyActivity.
 */
public interface PWithdrawApplyActivity_GeneratedInjector {
  void injectPWithdrawApplyActivity(PWithdrawApplyActivity pWithdrawApplyActivity);
}
