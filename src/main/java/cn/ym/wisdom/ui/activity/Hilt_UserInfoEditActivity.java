/*
 * Injects UserInfoEditActivity from its Hilt component. Construction registers the
 * context-available listener, and inject() runs the component's injector at most once per
 * instance.
 */
package cn.ym.wisdom.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import cn.ym.wisdom.basic.activity.BasicActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserInfoEditActivity extends BasicActivity {
  /**
   * Starts false for each new activity instance, so a recreated activity is injected again.
   */
  private boolean injected = false;

  Hilt_UserInfoEditActivity() {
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
      ((UserInfoEditActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
          .generatedComponent()).injectUserInfoEditActivity(UnsafeCasts.<UserInfoEditActivity>unsafeCast(this));
    }
  }
}
