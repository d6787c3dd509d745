/*
 * Fixed package name, build type and debug flag values for the update code.
 */
package app.update;

/**
 * Update constants class.
 */
public final class UpdateConstants {
    public static final String PACKAGE_NAME = "com.example.update";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
