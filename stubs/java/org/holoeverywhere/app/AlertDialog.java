// Stand-in for HoloEverywhere's AlertDialog (shrunk name kept): the platform AlertDialog with shrunk setters.
package org.holoeverywhere.app;

import android.content.Context;
import android.content.DialogInterface;

public class a extends android.app.AlertDialog {

	a(Context context) {
		super(context);
	}

	public void a(CharSequence message) {
		setMessage(message);
	}

	public void a(int whichButton, CharSequence label, DialogInterface.OnClickListener listener) {
		setButton(whichButton, label, listener);
	}

	public void a(CharSequence label, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, label, listener);
	}
}
