/*
 * Opens NewsActivity for the tapped search result, passing the item's id, the query and the tapped
 * position as the ID, WORD and pos extras. Any exception, such as a position outside
 * stream.results, is printed and the tap is ignored.
 */
package ir.melvono.chi24;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ir.melvono.chi24.Classes.NewsItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchStream stream;
	SearchItemClickListener(SearchStream stream) {
		this.stream = stream;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			Intent startNews = new Intent(stream, NewsActivity.class);
			startNews.putExtra("ID",
					((NewsItem) stream.results.get(pos)).getId());
			startNews.putExtra("WORD", stream.query);
			startNews.putExtra("pos", pos);
			stream.startActivity(startNews);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
