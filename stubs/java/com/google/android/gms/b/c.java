// Stand-in for Play services' ConnectionCallbacks (shrunk name kept): an empty callback type.
package com.google.android.gms.b;

public interface c {
}
