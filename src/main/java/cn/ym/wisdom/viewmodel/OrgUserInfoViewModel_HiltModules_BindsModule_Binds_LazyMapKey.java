package cn.ym.wisdom.viewmodel;

public final class OrgUserInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static OrgUserInfoViewModel keepFieldType;

  /**
   * Must equal OrgUserInfoViewModel's fully qualified name, so renaming or moving the class
   * changes it.
   */
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel.OrgUserInfoViewModel";
}
