/*
 * Holds the fully qualified name of TopicAnimViewModel as a string key, next to a static field of
 * that type.
 */
package cn.ym.wisdom.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "RedundantCast"
})
public final class TopicAnimViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel." // Package, always trailing '.'
      + "TopicAnimViewModel";

  static TopicAnimViewModel keepFieldType;
}
