/*
 * Adapts a held cn instance to the GooglePlayServicesClient interface. Every interface method, and
 * the extra a method, passes its arguments straight to one of that instance's a, b or c overloads
 * and returns what it returns. Registration state therefore lives only in the wrapped instance.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.internal.cn;

public class PlusClient implements GooglePlayServicesClient
{
	/**
	 * Set once by the constructor and used by every call, so a null here makes each method throw
	 * NullPointerException.
	 */
	private cn client;

	public PlusClient(cn client) {
		this.client = client;
	}
	
	@Override
	public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
		client.a(callbacks);
	}
	
	@Override
	public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
		client.a(listener);
	}
	
	@Override
	public boolean isConnected() {
		return client.a();
	}
	
	@Override
	public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
		return client.b(callbacks);
	}
	
	@Override
	public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
		return client.b(listener);
	}
	
	@Override
	public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
		client.c(callbacks);
	}
	
	@Override
	public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
		client.c(listener);
	}
	
	public void a(b params, Uri suggestedImageUri,int requestCode)
	{
		client.a(params,suggestedImageUri,requestCode);
	}
}
