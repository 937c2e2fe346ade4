package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PWithdrawHistoryActivity.inject() casts its component to this to inject PWithdrawHistoryActivity.
 */
public interface PWithdrawHistoryActivity_GeneratedInjector {
  void injectPWithdrawHistoryActivity(PWithdrawHistoryActivity pWithdrawHistoryActivity);
}
