/*
 * An empty public class with no fields or methods.
 */
package com.jaltanex.nev.battery.test;

public class DataBindingTriggerClass {}
