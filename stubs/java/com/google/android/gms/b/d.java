// Stand-in for Play services' OnConnectionFailedListener (shrunk name kept): an empty callback type.
package com.google.android.gms.b;

public interface d {
}
