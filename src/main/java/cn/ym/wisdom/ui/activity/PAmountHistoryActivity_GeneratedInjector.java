package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PAmountHistoryActivity.inject() casts its component to this to inject PAmountHistoryActivity.
 */
public interface PAmountHistoryActivity_GeneratedInjector {
  void injectPAmountHistoryActivity(PAmountHistoryActivity pAmountHistoryActivity);
}
