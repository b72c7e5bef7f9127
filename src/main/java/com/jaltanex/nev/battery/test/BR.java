/*
 * Integer ids for bindable variables; the message-details binding's setVariable matches 9, the
 * vehicle id, and routes it to setVehicle.
 */
package com.jaltanex.nev.battery.test;

public class BR {
  public static final int enabled = 1;
  
  public static final int feedback = 2;
  
  public static final int index = 3;
  
  public static final int isEdit = 4;
  
  public static final int report = 5;
  
  public static final int state = 6;
  
  public static final int unit = 7;
  
  public static final int user = 8;
  
  public static final int vehicle = 9;
  
  public static final int _all = 0;
}
