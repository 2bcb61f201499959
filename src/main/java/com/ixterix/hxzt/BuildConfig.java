package com.ixterix.hxzt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
