// Stand-in for Play services' internal plus client (shrunk name kept): keeps registered callbacks, never connects.
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

import java.util.ArrayList;
import java.util.List;

public class cn {
	private final List callbacks = new ArrayList();
	private final List listeners = new ArrayList();

	public void a(ConnectionCallbacks callback) {
		callbacks.add(callback);
	}

	public void a(OnConnectionFailedListener listener) {
		listeners.add(listener);
	}

	public boolean a() {
		return false;
	}

	public boolean b(ConnectionCallbacks callback) {
		return callbacks.contains(callback);
	}

	public boolean b(OnConnectionFailedListener listener) {
		return listeners.contains(listener);
	}

	public void c(ConnectionCallbacks callback) {
		callbacks.remove(callback);
	}

	public void c(OnConnectionFailedListener listener) {
		listeners.remove(listener);
	}

	public void a(com.google.android.gms.plus.b params, Uri imageUri, int requestCode) {
	}
}
