/*
 * Declares AutoConnectVciTask as a class with no body, members or state.
 */
package com.jaltanex.nev.battery.test.core

class AutoConnectVciTask
