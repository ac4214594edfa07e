package com.google.android.gms.plus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.b.c;
import com.google.android.gms.internal.cn;

import org.junit.Test;

// the Google+ client facade hands its calls on to the client it was given
public class PlusClientTest {
	@Test
	public void callbacksReachTheClient() {
		a plus = new a(new cn());
		c callbacks = new c() {
		};
		plus.a(callbacks);
		assertTrue(plus.b(callbacks));
		plus.c(callbacks);
		assertFalse(plus.b(callbacks));
	}
}
