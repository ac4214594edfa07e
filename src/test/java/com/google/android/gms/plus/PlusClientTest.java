package com.google.android.gms.plus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.internal.cn;

import org.junit.Test;

// the Google+ client facade hands its calls on to the client it was given
public class PlusClientTest {
	@Test
	public void callbacksReachTheClient() {
		// Registering and then unregistering must flip what isConnectionCallbacksRegistered
		// reports.
		PlusClient plus = new PlusClient(new cn());
		ConnectionCallbacks callbacks = new ConnectionCallbacks() {
		};
		plus.registerConnectionCallbacks(callbacks);
		assertTrue(plus.isConnectionCallbacksRegistered(callbacks));
		plus.unregisterConnectionCallbacks(callbacks);
		assertFalse(plus.isConnectionCallbacksRegistered(callbacks));
	}
}
