/*
 * Records the fully qualified name of UserInfoViewModel as a string, alongside a static field
 * declared with that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class UserInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "UserInfoViewModel";

  static UserInfoViewModel keepFieldType;
}
