/*
 * WebViewClient for a NewsActivity.ArrayListFragment that reports load errors by printing a line
 * and logging the error code under the "myWebView" tag.
 */
package ir.melvono.chi24;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

	class FragmentWebViewClient extends WebViewClient {
		final NewsActivity.ArrayListFragment fragment;
		
		FragmentWebViewClient(NewsActivity.ArrayListFragment fragment) {
			this.fragment = fragment;
		}
		
		 @Override
		 public void onReceivedError(WebView view, int errorCode, String
		 description, String failingUrl) {
		 // Handle the error
		 System.out.println("*******************WE HAVE AN ERROR*******************");
		 Log.i("myWebView", "error:" + errorCode); 
		 // Calling super after logging keeps WebView's default error handling.
		 super.onReceivedError(view, errorCode, description, failingUrl); }
		 
	}
