package cn.ym.wisdom.ui.activity;

/**
 * Hilt_UserInfoEditActivity.inject() casts its component to this to inject UserInfoEditActivity.
 */
public interface UserInfoEditActivity_GeneratedInjector {
  void injectUserInfoEditActivity(UserInfoEditActivity userInfoEditActivity);
}
