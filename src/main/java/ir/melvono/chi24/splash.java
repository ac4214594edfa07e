/*
 * Activity that shows the splash layout and starts a SplashTimer as soon as it is created.
 */
package ir.melvono.chi24;

import android.app.Activity;
import android.os.Bundle;

public class splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new SplashTimer(this, 3000, 1000).start();
	}
}
