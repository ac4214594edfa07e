/*
 * Walks the activity's groups with one task per group. In the background it finds news matching
 * the group's name that are not yet tagged with it, and links each one to the group. On the UI
 * thread it offers a dialog for them and starts the task for the next index. The position and rows
 * fields carry the results to onPostExecute and to MergeNewsListener.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Build;

import ir.melvono.chi24.Classes.NewsItem;

import java.util.List;

public class LoadGroupNewsTask extends AsyncTask<Integer, Void, Void> {
	final TagsActivity activity;
	int position;
	List<NewsItem> rows;

	public LoadGroupNewsTask(TagsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Integer... values) {
		position = values[0];
		// One open database serves both the lookup and every addTagLink call; it is closed only
		// after all links are added.
		activity.database.open();
		rows = activity.database.findNewsByTitleNotTagged(
				activity.groups.get(position).getName(), activity.groups
						.get(position).getId());

		for (int t = 0; t < rows.size(); t++) {
			activity.database.addTagLink(rows.get(t).getId(),
					activity.groups.get(position).getId());
		}

		activity.database.close();

		return null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPostExecute(Void result) {
		// The dialog appears only when some news were newly linked, while the chain below
		// continues either way.
		if (rows.size() > 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.create();
			alertDialog.setTitle("برچسب");
			alertDialog
					.setMessage(rows.size()
							+ " خبر دیگر مرتبط با برچسب "
							+ activity.groups.get(position).getName()
							+ " وجود دارد آیا تمایلی به خواندن این خبرها دارید ؟ ");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "بلی",
					new MergeNewsListener(this));
			alertDialog.setButton2("خیر", new DismissListener(this));

			alertDialog.show();

		}
		// Chains until the last group index. From Honeycomb on, AsyncTask.execute runs tasks one
		// at a time, so THREAD_POOL_EXECUTOR is named to keep the old parallel behavior.
		if (activity.groups.size() > position + 1) {
			LoadGroupNewsTask task = new LoadGroupNewsTask(activity);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				task.execute(position + 1);
			else
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position + 1);
		}
	}

}
