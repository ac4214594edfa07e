/*
 * Lists news whose titles match a search query in a horizontal-capable list, reusing the row2
 * layout with its progress, refresh and menu areas hidden. The query comes from an ACTION_SEARCH
 * intent, else the empty default is searched. Results are read once in onCreate, capped at 100.
 */
package ir.melvono.chi24;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import ir.melvono.chi24.database.NewsDao;

import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class SearchStream extends Activity {
	
	TwoWayView listView;
	SearchAdapter adapter;
	String query = "";
	
	NewsDao db;
	List results;
	
	/**
	 * Listens for the "Re-Fresh" broadcast sent when a news pager closes.
	 */
	private BroadcastReceiver refreshReceiver = new SearchResultReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.row2);
		findViewById(R.id.Group_ProgressBar).setVisibility(View.GONE);
		findViewById(R.id.Rel_Refresh).setVisibility(View.GONE);
		findViewById(R.id.Rel_Menu).setVisibility(View.GONE);
		
		Intent intent = getIntent();
		
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
		}
		
		
		db = new NewsDao(getApplicationContext());
		db.open();
		// The database is opened only for this one read and closed right after.
		results = db.findNewsByTitle(query, 100);
		db.close();
		adapter = new SearchAdapter(SearchStream.this,
				results, SearchStream.this, 0);

		listView = (TwoWayView) findViewById(R.id.TwoWayView01);
		
		TextView titleText = (TextView) findViewById(R.id.txt_newsgroup_title);
		
		try{
			titleText.setText(query);
		}catch(Exception ex){ex.getStackTrace();}
		
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchItemClickListener(SearchStream.this));

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered only between onResume and onPause, so refreshes sent while
		// paused are missed.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				refreshReceiver, new IntentFilter("Re-Fresh"));
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		super.onPause();
	}
}
