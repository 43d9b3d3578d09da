/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenmenix.bbsframework;

public final class Reserved {
}
