// Stand-in for HoloEverywhere's AlertDialog and its Builder (only create()): the platform AlertDialog.
package org.holoeverywhere.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

	AlertDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public AlertDialog create() {
			return new AlertDialog(context);
		}
	}
}
