/*
 * Integer ids for binding variables, numbered from 0 in the same order as the name table in
 * DataBinderMapper.
 */
package com.garbetra.lumeapps;

public class BR {
  public static final int _all = 0;
  public static final int about = 1;
  public static final int company = 2;
  public static final int event = 3;
  public static final int fbCompany = 4;
  public static final int handlers = 5;
  public static final int item = 6;
  public static final int local = 7;
}
