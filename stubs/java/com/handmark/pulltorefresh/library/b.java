/* Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, not on Maven
 * Central): its refresh listener, kept under the obfuscated names the app calls. */
package com.handmark.pulltorefresh.library;

public interface b {
    /** Called when the list is pulled down or set refreshing. */
    void k();
}
