// Stand-in for Play services' internal plus client (shrunk name kept): keeps registered callbacks, never connects.
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.b.c;
import com.google.android.gms.b.d;

import java.util.ArrayList;
import java.util.List;

public class cn {
	private final List callbacks = new ArrayList();
	private final List listeners = new ArrayList();

	public void a(c callback) {
		callbacks.add(callback);
	}

	public void a(d listener) {
		listeners.add(listener);
	}

	public boolean a() {
		return false;
	}

	public boolean b(c callback) {
		return callbacks.contains(callback);
	}

	public boolean b(d listener) {
		return listeners.contains(listener);
	}

	public void c(c callback) {
		callbacks.remove(callback);
	}

	public void c(d listener) {
		listeners.remove(listener);
	}

	public void a(com.google.android.gms.plus.b params, Uri imageUri, int requestCode) {
	}
}
