package cn.ym.wisdom.ui.activity;

/**
 * Hilt_PAttentionActivity.inject() casts its component to this to inject PAttentionActivity.
 */
public interface PAttentionActivity_GeneratedInjector {
  void injectPAttentionActivity(PAttentionActivity pAttentionActivity);
}
