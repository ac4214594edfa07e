// Stand-in for Play services' GooglePlayServicesClient: connection callback registration.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {
	/**
	 * This interface is empty in this stub, unlike Play services, where it declares onConnected
	 * and onDisconnected.
	 */
	interface ConnectionCallbacks {
	}

	interface OnConnectionFailedListener {
	}

	void registerConnectionCallbacks(ConnectionCallbacks callbacks);

	void registerConnectionFailedListener(OnConnectionFailedListener listener);

	boolean isConnected();

	boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks);

	boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener);

	void unregisterConnectionCallbacks(ConnectionCallbacks callbacks);

	void unregisterConnectionFailedListener(OnConnectionFailedListener listener);
}
