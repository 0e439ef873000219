/**
 * Automatically generated file (by the Android build, written by hand here: no Gradle runs). This build is a debug build.
 */
package com.cyvalix.mobile.cyvalixPortal;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
