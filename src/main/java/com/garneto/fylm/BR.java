/*
 * Holds the data-binding id table, with only the zero id.
 */
package com.garneto.fylm;

public class BR {
  public static final int _all = 0;
}
