/*
 * Matches the locally stored tags against each unclosed news item and reports the matches. It
 * continues only when ServerApi.getTagList returns HTTP 200. It then reads the known tags and the
 * unclosed news from the database. For each item, it collects every tag whose text equals a
 * space-separated word of the item's HTML-stripped getPublishDate() value. Each result is buffered
 * as a Comment holding the news id and the comma-joined tags. The buffer is sent to the server and
 * saved to the database whenever it exceeds five entries, and once more after the last item.
 */
package ir.melvono.chi24;

import android.os.AsyncTask;
import android.text.Html;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.network.ServerApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpStatus;

public class TagProcessTask extends AsyncTask<Void, Void, Void> {
	final MainLoadTask parent;

	public TagProcessTask(MainLoadTask mainLoadTask) {
		super();
		parent = mainLoadTask;
	}

	protected Void processTags(Void... params) {

		if (ServerApi.getTagList(parent.activity
				.getBaseContext()).getCode() == HttpStatus.SC_OK) {
			parent.activity.db.open();
			List tempTags = parent.activity.db.getRealTags();
			List news = parent.activity.db.getUnclosedNews();
			parent.activity.db.close();
			long start = System.currentTimeMillis();
			System.out.println("Start:" + System.currentTimeMillis());
			List commentList = new ArrayList();
			long commentsTime = 0, newsTime = 0;
			String comments = "";
			// one pass past the last news stores its tags and sends what is left
			for (int i = 0; i <= news.size(); i++) {

				// On the extra pass, i == news.size(), the text is empty, so no tag matches and
				// the pass only stores the pending previous item.
				String _tag = i == news.size() ? "" : Html
						.fromHtml(((NewsItem) news.get(i)).getPublishDate()).toString();
				String[] tags = _tag.split(" ");
				// Stores the tags found for the previous news item
				try {
					// Each pass records the tags computed in the previous pass. On the first pass
					// news.get(-1) throws, so nothing is added and only the trace is printed.
					Comment com = new Comment();
					com.setId(((NewsItem) news.get(i - 1)).getId());
					com.setAuthor(comments);

					commentList.add(com);
					System.out.println("News ID:" + ((NewsItem) news.get(i - 1)).getId()
							+ " Tag Count:" + commentList.size() + " Time :"
							+ (commentsTime - newsTime));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Example: once items 0 to 5 are buffered the list holds six entries, which are
				// sent, saved and cleared. The final pass always flushes what remains, even an
				// empty list.
				if (commentList.size() > 5 || i == news.size()) {
					ServerApi.sendGridTags(parent.activity.getBaseContext(),
							commentList);

					parent.activity.db.open();
					parent.activity.db.saveTags(commentList);
					parent.activity.db.close();
					commentList.clear();
				}
				comments = "";

				newsTime = System.currentTimeMillis();
				for (int j = 0; j < tempTags.size(); j++) {

					// A tag matches only as a whole word: tag "ab" does not match the word "abc".
					if (Arrays.asList(tags).contains(
							((Comment) tempTags.get(j)).getAuthor()))
						comments += "," + ((Comment) tempTags.get(j))
								.getAuthor();
				}
				commentsTime = System.currentTimeMillis();
				// Removes the leading comma, so ",x,y" becomes "x,y".
				if (comments.length() > 1)
					comments = comments.substring(1);

			}
			System.out.println("End:" + System.currentTimeMillis());
			long end = System.currentTimeMillis();
			System.out.println("TAG Time : " + (end - start));
		} else {

			return null;
		}
		return null;
	}

	protected void onTagsProcessed(Void result) {

	}

	@Override
	protected Void doInBackground(Void... params) {
		return processTags(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Void result) {
		onTagsProcessed(result);
	}

}
