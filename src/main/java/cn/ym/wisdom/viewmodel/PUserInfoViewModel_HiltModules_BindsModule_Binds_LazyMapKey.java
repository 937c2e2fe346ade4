/*
 * Stores the fully qualified name of PUserInfoViewModel as a string key, beside a static field
 * declared with that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class PUserInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "PUserInfoViewModel";

  static PUserInfoViewModel keepFieldType;
}
