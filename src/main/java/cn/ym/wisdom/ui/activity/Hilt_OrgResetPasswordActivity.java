/*
 * Injects OrgResetPasswordActivity, a BasicAccountActivity subtype, once: a listener set up at
 * construction calls inject() when the context arrives, and inject() uses the component as
 * OrgResetPasswordActivity_GeneratedInjector.
 */
package cn.ym.wisdom.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OrgResetPasswordActivity extends BasicAccountActivity {
  private boolean injected = false;

  Hilt_OrgResetPasswordActivity() {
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

  /**
   * Overrides a hook from the base class; the flag check makes any extra call harmless.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OrgResetPasswordActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
          .generatedComponent()).injectOrgResetPasswordActivity(UnsafeCasts.<OrgResetPasswordActivity>unsafeCast(this));
    }
  }
}
