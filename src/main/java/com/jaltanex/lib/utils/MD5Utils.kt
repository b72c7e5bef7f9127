/*
 * Declares an empty class with no members.
 */
package com.jaltanex.lib.utils

class MD5Utils
