package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.b.d;
import com.google.android.gms.internal.cn;

public class a implements com.google.android.gms.b.b
{
	private cn a;

	public a(cn client) {
		a = client;
	}
	
	@Override
	public void a(com.google.android.gms.b.c callbacks) {
		a.a(callbacks);
	}
	
	@Override
	public void a(d listener) {
		a.a(listener);
	}
	
	@Override
	public boolean a() {
		return a.a();
	}
	
	@Override
	public boolean b(com.google.android.gms.b.c callbacks) {
		return a.b(callbacks);
	}
	
	@Override
	public boolean b(d listener) {
		return a.b(listener);
	}
	
	@Override
	public void c(com.google.android.gms.b.c callbacks) {
		a.c(callbacks);
	}
	
	@Override
	public void c(d listener) {
		a.c(listener);
	}
	
	public void a(b params, Uri suggestedImageUri,int b)
	{
		a.a(params,suggestedImageUri,b);
	}
}
