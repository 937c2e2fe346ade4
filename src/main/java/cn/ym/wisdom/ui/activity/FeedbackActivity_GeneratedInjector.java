/*
 * Declares the call that injects a FeedbackActivity's dependencies from its component.
 */
package cn.ym.wisdom.ui.activity;

public interface FeedbackActivity_GeneratedInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
