/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.ixterix.hxzt;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixterix.hxzt.permission.JPUSH_MESSAGE";
  }
}
