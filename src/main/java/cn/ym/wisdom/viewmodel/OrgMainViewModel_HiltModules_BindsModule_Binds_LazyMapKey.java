package cn.ym.wisdom.viewmodel;

public final class OrgMainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static OrgMainViewModel keepFieldType;

  /**
   * Must equal OrgMainViewModel's fully qualified name, so renaming or moving the class changes
   * it.
   */
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel.OrgMainViewModel";
}
