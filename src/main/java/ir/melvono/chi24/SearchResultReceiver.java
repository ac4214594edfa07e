/*
 * When a broadcast with extras arrives, the receiver reloads the results of findNewsByTitle for
 * the stream's query, capped at 100. It then shows them in a new SearchAdapter on the list view.
 * Broadcasts without extras are ignored, and exceptions are printed.
 */
package ir.melvono.chi24;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchResultReceiver extends BroadcastReceiver {
	final SearchStream stream;

	SearchResultReceiver(SearchStream stream) {
		this.stream = stream;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getExtras() != null) {
				// we received the broadcast
				stream.db.open();
				stream.results = stream.db.findNewsByTitle(stream.query, 100);
				stream.db.close();
				stream.adapter = new SearchAdapter(stream, stream.results,
						stream, 0);
				stream.listView.setAdapter(stream.adapter);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
