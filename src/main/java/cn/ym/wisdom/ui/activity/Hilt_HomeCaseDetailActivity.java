/*
 * Delays dependency injection for HomeCaseDetailActivity until androidx reports a context, then
 * injects it through its component, cast to HomeCaseDetailActivity_GeneratedInjector.
 */
package cn.ym.wisdom.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import cn.ym.wisdom.basic.activity.BasicActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeCaseDetailActivity extends BasicActivity {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_HomeCaseDetailActivity() {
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
    // Repeat calls, from the listener or from elsewhere, fall through here and do nothing.
    if (!injected) {
      injected = true;
      ((HomeCaseDetailActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
          .generatedComponent()).injectHomeCaseDetailActivity(UnsafeCasts.<HomeCaseDetailActivity>unsafeCast(this));
    }
  }
}
