// Stand-in for Play services' plus share params type (shrunk name kept): empty.
package com.google.android.gms.plus;

public class b {
}
