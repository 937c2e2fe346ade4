package cn.ym.wisdom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.ym.wisdom";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.2.2";
  public static final int VERSION_CODE = 37;
  /**
   * 是否为预览版
   */
  public static final boolean PREVIEW_FLAG = false;
  /**
   * 是否启用友盟
   */
  public static final boolean UMNENG_FLAG = true;
}
