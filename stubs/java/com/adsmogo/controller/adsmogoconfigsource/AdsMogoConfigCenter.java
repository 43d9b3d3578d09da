/* Stand-in for the AdsMogo config center (not on Maven Central): holds the view splash ads go into. */
package com.adsmogo.controller.adsmogoconfigsource;

import android.view.ViewGroup;

public class AdsMogoConfigCenter {
	private final ViewGroup view;

	public AdsMogoConfigCenter(ViewGroup view) {
		this.view = view;
	}

	public ViewGroup getView() {
		return view;
	}
}
