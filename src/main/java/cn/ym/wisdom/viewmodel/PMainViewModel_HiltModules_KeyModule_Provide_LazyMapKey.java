/*
 * Records PMainViewModel by its fully qualified name string, next to a static field declared with
 * that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class PMainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "PMainViewModel";

  static PMainViewModel keepFieldType;
}
