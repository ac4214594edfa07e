// Stand-in for support-v4's shrunk LocalBroadcastManager name: hands on to the real LocalBroadcastManager.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class c {
	private final LocalBroadcastManager manager;

	private c(LocalBroadcastManager manager) {
		this.manager = manager;
	}

	public static c a(Context context) {
		return new c(LocalBroadcastManager.getInstance(context));
	}

	public void a(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}

	public boolean a(Intent intent) {
		return manager.sendBroadcast(intent);
	}
}
