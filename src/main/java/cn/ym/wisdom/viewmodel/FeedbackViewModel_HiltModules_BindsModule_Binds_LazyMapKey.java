package cn.ym.wisdom.viewmodel;

public final class FeedbackViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the lazy class key.
  static FeedbackViewModel keepFieldType;

  /**
   * Must equal FeedbackViewModel's fully qualified name, so renaming or moving the class changes
   * it.
   */
  public static String lazyClassKeyName = "cn.ym.wisdom.viewmodel.FeedbackViewModel";
}
