// Stand-in for HoloEverywhere's AlertDialog.Builder (shrunk name kept): only create().
package org.holoeverywhere.app;

import android.content.Context;

public class b {
	private final Context context;

	public b(Context context) {
		this.context = context;
	}

	public a a() {
		return new a(context);
	}
}
