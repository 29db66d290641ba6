/*
 * Holds binding field ids; _all, value 0, is the only one.
 */
package de.meltetec.lasergameapp;

public class BR {
  public static final int _all = 0;
}
