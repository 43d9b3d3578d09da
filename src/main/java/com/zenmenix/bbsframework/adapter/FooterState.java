/*
 * Footer modes; PostListAdapter shows its progress bar only for Adapter_LoadingMore.
 */
package com.zenmenix.bbsframework.adapter;

public enum FooterState {
    Adapter_Normal, Adapter_Refreshing, Adapter_LoadingMore;
}
