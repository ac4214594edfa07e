// Stand-in for support-v4's shrunk FragmentManager name: holds the real FragmentManager for u.
package android.support.v4.app;

public class m {
	final FragmentManager manager;

	public m(FragmentManager manager) {
		this.manager = manager;
	}
}
