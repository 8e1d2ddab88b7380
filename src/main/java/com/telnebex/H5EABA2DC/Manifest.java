/*
 * Holds the custom permission name for push messages as a constant.
 */
package com.telnebex.H5EABA2DC;

public final class  Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "plus.H5EABA2DC.permission.JPUSH_MESSAGE";
  }
}
