/* Stand-in for the Youmi SDK's browser class (not on Maven Central); only probed for by name. */
package net.youmi.android;

public class AdBrowser {
}
