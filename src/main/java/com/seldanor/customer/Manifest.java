/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.seldanor.customer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.seldanor.customer.permission.C2D_MESSAGE";
  }
}
