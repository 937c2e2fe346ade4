/*
 * Records the fully qualified name of TopicListViewModel as a string, beside a static field
 * declared with that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class TopicListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "TopicListViewModel";

  static TopicListViewModel keepFieldType;
}
