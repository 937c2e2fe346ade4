/*
 * Stores the fully qualified name of TopicViewModel as a string, next to a static field declared
 * with that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class TopicViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "TopicViewModel";

  static TopicViewModel keepFieldType;
}
