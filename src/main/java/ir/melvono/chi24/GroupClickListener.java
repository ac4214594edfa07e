/*
 * When a group view is clicked, its tag is read as the row index, that row's progress bar is
 * shown, and a GroupRefreshTask is started for that index.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

class GroupClickListener implements View.OnClickListener {

    final MainActivity activity;

    GroupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View viewClicked) {
        // The tag must be a decimal string such as "3", or parsing throws. The number doubles as
        // the key into activity.rowViews.
        int key = Integer.valueOf(viewClicked.getTag().toString());
        ((ProgressBar) activity.rowViews.get(key)
                .findViewById(R.id.Group_ProgressBar))
                .setVisibility(View.VISIBLE);
        GroupRefreshTask task = new GroupRefreshTask(activity);
        // From Honeycomb on, plain execute() runs tasks one after another, so the thread pool lets
        // several group refreshes run at the same time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key);
        } else {
            task.execute(key);
        }
    }
}
