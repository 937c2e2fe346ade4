/*
 * Holds the fully qualified name of PUserInfoViewModel as a string, together with a static field
 * declared with that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class PUserInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "PUserInfoViewModel";

  static PUserInfoViewModel keepFieldType;
}
