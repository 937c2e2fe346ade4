/*
 * Base class for PWithdrawApplyActivity that fills the subclass's fields from the activity's Hilt
 * component. The constructor registers a listener for when the activity gets a context, and that
 * listener calls inject().
 */
package cn.ym.wisdom.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import cn.ym.wisdom.basic.activity.BasicNavDetailActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PWithdrawApplyActivity extends BasicNavDetailActivity {
  /**
   * Set on the first inject() call, so any later call skips the injection.
   */
  private boolean injected = false;

  Hilt_PWithdrawApplyActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PWithdrawApplyActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
          .generatedComponent()).injectPWithdrawApplyActivity(UnsafeCasts.<PWithdrawApplyActivity>unsafeCast(this));
    }
  }
}
