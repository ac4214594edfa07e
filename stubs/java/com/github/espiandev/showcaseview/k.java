// Stand-in for ShowcaseView's ConfigOptions (shrunk name kept): f = hide on a tap anywhere.
package com.github.espiandev.showcaseview;

public class k {
	public boolean f = false;
}
