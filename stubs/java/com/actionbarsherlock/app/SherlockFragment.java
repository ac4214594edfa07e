// Stand-in for ActionBarSherlock's SherlockFragment: support-v4's Fragment.
package com.actionbarsherlock.app;

import android.support.v4.app.Fragment;

public class SherlockFragment extends Fragment {
}
