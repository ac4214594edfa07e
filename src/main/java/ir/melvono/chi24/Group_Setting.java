/*
 * Shows the row layout as a whole screen and adds no behavior of its own.
 */
package ir.melvono.chi24;

import android.app.Activity;
import android.os.Bundle;

public class Group_Setting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.row);
	}
}
