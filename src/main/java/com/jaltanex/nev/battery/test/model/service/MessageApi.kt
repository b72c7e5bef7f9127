/*
 * Declares an empty interface that has no methods and so describes no requests.
 */
package com.jaltanex.nev.battery.test.model.service

interface MessageApi
