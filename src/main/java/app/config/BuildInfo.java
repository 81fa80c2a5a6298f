/*
 * Compile-time build constants for a release build with debugging off and no flavor. The numeric
 * version code 1030000 goes with the version name "1.30.0".
 */
package app.config;

public final class BuildInfo {
        public static final boolean DEBUG              = false;
        public static final String LIBRARY_PACKAGE_NAME = "com.blankj.utilcode";
        @Deprecated
        public static final String APPLICATION_ID       = "com.blankj.utilcode";
        public static final String BUILD_TYPE           = "release";
        public static final String FLAVOR               = "";
        public static final int    VERSION_CODE         = 1030000;
        public static final String VERSION_NAME         = "1.30.0";
}
