package cn.ym.wisdom.core.ui.activity;

/**
 * Declares the hook through which a CoreActivity instance receives its injected fields.
 */
public interface CoreActivity_GeneratedInjector {
  void injectCoreActivity(CoreActivity coreActivity);
}
