/*
 * Countdown that calls finish() on the given splash once the time runs out; ticks are ignored, so
 * countDownInterval has no visible effect.
 */
package ir.melvono.chi24;

import android.os.CountDownTimer;

class SplashTimer extends CountDownTimer {
	final splash splashScreen;

	SplashTimer(splash a, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		splashScreen = a;
	}

	@Override
	public void onFinish() {
		splashScreen.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

}
