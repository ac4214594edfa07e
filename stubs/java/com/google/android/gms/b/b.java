// Stand-in for Play services' GooglePlayServicesClient (shrunk name kept): connection callback registration.
package com.google.android.gms.b;

public interface b {
	void a(c callbacks);

	void a(d listener);

	boolean a();

	boolean b(c callbacks);

	boolean b(d listener);

	void c(c callbacks);

	void c(d listener);
}
