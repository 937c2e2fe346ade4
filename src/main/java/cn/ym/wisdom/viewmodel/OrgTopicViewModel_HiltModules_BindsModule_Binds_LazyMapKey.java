package cn.ym.wisdom.viewmodel;

public final class OrgTopicViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static OrgTopicViewModel keepFieldType;

  /**
   * Must equal OrgTopicViewModel's fully qualified name, so renaming or moving the class changes
   * it.
   */
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel.OrgTopicViewModel";
}
