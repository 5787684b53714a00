package buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cynovio.android.core";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.2";
}
