/*
 * ScrollView variant that stops an embedded WebView from taking over child focus handling.
 */
package ir.melvono.chi24.Classes;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		// Skipping the parent call when a WebView gains focus keeps ScrollView from scrolling to
		// that child.
		if (!(focused instanceof WebView)) 
			super.requestChildFocus(child, focused);
	}

}
