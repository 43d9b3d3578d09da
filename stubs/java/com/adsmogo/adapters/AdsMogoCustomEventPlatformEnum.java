/* Stand-in for the AdsMogo custom-event platform enum (not on Maven Central); the app names no constant. */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
