/*
 * Declares an empty class with no fields or members.
 */
package com.jaltanex.lib.diagnosis.model

class LangItem
