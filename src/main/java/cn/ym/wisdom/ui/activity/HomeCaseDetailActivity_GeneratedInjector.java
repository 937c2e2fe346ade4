package cn.ym.wisdom.ui.activity;

/**
 * Hilt_HomeCaseDetailActivity.inject() casts its component to this to inject HomeCaseDetailActivity.
 */
public interface HomeCaseDetailActivity_GeneratedInjector {
  void injectHomeCaseDetailActivity(HomeCaseDetailActivity homeCaseDetailActivity);
}
