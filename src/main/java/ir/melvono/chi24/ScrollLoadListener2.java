/*
 * Watches one horizontal TwoWayView row and starts a LoadMoreTask when the row is scrolled back to
 * its first item. Two flags on the shared MainActivity, firstResume and firstLoad, decide when a
 * load may start. Each load also shows the row's progress bar.
 */
package ir.melvono.chi24;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import org.lucasr.twowayview.TwoWayView;

class ScrollLoadListener2 implements TwoWayView.OnScrollListener {

    final MainActivity activity;

    ScrollLoadListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onScrollStateChanged(TwoWayView listView, int scrollState) {

    }

    @Override
    public void onScroll(TwoWayView listView, int firstVisibleItem,
                         int visibleItemCounts, int totalItemCount) {
        // The first time any row moves off item 0, firstResume latches true so this runs only
        // once. It also clears firstLoad, so a later return to item 0 can trigger a load.
        if (activity.firstResume == false && firstVisibleItem != 0) {
            activity.firstResume = true;
            activity.firstLoad = false;
        }

        // firstLoad is set before the task starts, so repeated onScroll calls while item 0 stays
        // visible start no more tasks.
        if (firstVisibleItem == 0 && activity.firstLoad == false) {
            activity.firstLoad = true;
            try {
                // The list's tag holds the row index in its first character and a further number from position 2 on.
                Integer[] params = new Integer[]{
                        Integer.valueOf(listView.getTag().toString().substring(2)),
                        activity.articleLists
                                .get(Integer.valueOf(listView.getTag().toString()
                                        .substring(0, 1))).get(0).getId(),
                        Integer.valueOf(listView.getTag().toString().substring(0, 1)),};
                // With tag "2-15", params are {15, id of the first article in row 2, 2}. This
                // works only for single-digit row indexes.
                LoadMoreTask task = new LoadMoreTask(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                } else {
                    task.execute(params);
                }

                ((ProgressBar) activity.rowViews
                        .get(Integer.valueOf(listView.getTag().toString()
                                .substring(0, 1))).findViewById(R.id.Group_ProgressBar))
                        .setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // A malformed tag, an empty article list or a failed task start all end here, and
                // firstLoad stays true.
                System.out.println("WE HAVE AN ERROR !");
            }
        }
    }
}
