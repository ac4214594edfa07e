/*
 * Runs MainActivity against a StandIn server and writes each main-screen row to standard error:
 * the row's title, then each item's title, source and time. It has no assertions, so it shows the
 * screen rather than checking it.
 */
package ir.melvono.chi24;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The README's run: starts the news server stand-in and MainActivity against it, and prints the main screen.
@RunWith(RobolectricTestRunner.class)
public class MainScreen {
	@Test
	public void run() throws Exception {
		// The port comes from the system property port (for example -Dport=8080) so the server can
		// be reached at a known address; otherwise 0 is passed.
		StandIn server = new StandIn(Integer.getInteger("port", 0));
		try {
			server.pointApp(RuntimeEnvironment.getApplication());
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Waits for refreshFlag to clear so the rows hold their first load.
			StandIn.await(() -> !activity.refreshFlag);
			StringBuilder screen = new StringBuilder("\n=== Chi24 main screen ===\n");
			LinearLayout rows = (LinearLayout) activity.findViewById(R.id.parent2);
			for (int i = 0; i < rows.getChildCount(); i++) {
				View row = rows.getChildAt(i);
				screen.append("[").append(((TextView) row.findViewById(R.id.txt_newsgroup_title)).getText()).append("]\n");
				ListAdapter adapter = ((TwoWayView) row.findViewById(R.id.TwoWayView01)).getAdapter();
				// A row without an adapter prints only its bracketed title.
				for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
					View item = adapter.getView(j, null, rows);
					screen.append("  ").append(((TextView) item.findViewById(R.id.textView1)).getText())
							.append(" | ").append(((TextView) item.findViewById(R.id.source_name)).getText())
							.append(" | ").append(((TextView) item.findViewById(R.id.txtDate)).getText()).append("\n");
				}
			}
			System.err.println(screen);
		} finally {
			// Stopped in finally so a failure while reading the screen does not leave the server
			// running.
			server.stop();
		}
	}
}
