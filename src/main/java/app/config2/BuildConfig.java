package app.config2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cut.second";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cut";
  public static final int VERSION_CODE = 2231117;
  public static final String VERSION_NAME = "3.0.1.006";
  public static final boolean LOG_ENABLED = false;
}
