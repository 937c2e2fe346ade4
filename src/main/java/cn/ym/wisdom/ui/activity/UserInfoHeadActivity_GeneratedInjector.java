package cn.ym.wisdom.ui.activity;

/**
 * Hilt_UserInfoHeadActivity.inject() casts its component to this to inject UserInfoHeadActivity.
 */
public interface UserInfoHeadActivity_GeneratedInjector {
  void injectUserInfoHeadActivity(UserInfoHeadActivity userInfoHeadActivity);
}
