package cn.ym.wisdom.viewmodel;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static AccountViewModel keepFieldType;

  /**
   * Must equal AccountViewModel's fully qualified name, so renaming or moving the class changes
   * it.
   */
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel.AccountViewModel";
}
