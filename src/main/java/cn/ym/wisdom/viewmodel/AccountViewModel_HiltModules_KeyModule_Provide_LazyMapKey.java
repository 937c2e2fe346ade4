package cn.ym.wisdom.viewmodel;

public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static AccountViewModel keepFieldType;

  /**
   * Has to match the name in the BindsModule key class, since both describe one key.
   */
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel.AccountViewModel";
}
