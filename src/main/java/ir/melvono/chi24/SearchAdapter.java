/*
 * Builds search result rows the same way MainAdapter builds news rows, minus the footer color. The
 * inflater comes from the SearchStream. For each position, getView sets the row tag by mode and
 * toggles the read marker. It renders the HTML title, passes the picture and source icon URLs to
 * the shared ImageLoader, and shows the viewed time relative to now in Persian.
 */
package ir.melvono.chi24;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.util.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class SearchAdapter extends BaseAdapter {
	private static final String IMAGE_BASE_LINK = "http://newsportal.example/";
	private static final String SOURCE_IMAGE_BASE_LINK = "http://newsportal.example/images2/icon/icon-";
	private static final String IMAGEURL = ".ico";

	private ImageLoader imageLoader;
	/**
	 * Source of the layout inflater service used when a row has to be inflated.
	 */
	final SearchStream stream;
	private List items = new ArrayList();
	private Context context;
	/**
	 * A value of 2 tags rows with getClosed(); any other value tags them with getGroupId().
	 */
	private int mode = 0;

	public SearchAdapter(SearchStream stream, List items, Context context,
			int mode) {
		super();
		this.stream = stream;
		this.items = items;
		this.mode = mode;
		this.context = context;
		// Both image slots of every row are handed to this loader.
		imageLoader = ImageLoader.getInstance(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so it matches an item only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflate only when no recycled view is offered; a reused view keeps the old item's
		// contents, hence every field is set below.
		if (vi == null) {
			vi = ((LayoutInflater) stream
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.row, null);
		}

		// Reset on every call so a recycled view never keeps the previous row's tag.
		if (mode == 2) {
			vi.setTag(((NewsItem) items.get(position)).getClosed());
		} else {
			vi.setTag(((NewsItem) items.get(position)).getGroupId());
		}

		ImageView imageView = (ImageView) vi.findViewById(R.id.button1);
		ImageView sourceImage = (ImageView) vi.findViewById(R.id.source_image);
		TextView title = (TextView) vi.findViewById(R.id.textView1);
		TextView sourceName = (TextView) vi.findViewById(R.id.source_name);
		TextView txtReaded = (TextView) vi.findViewById(R.id.txt_readed);
		// Both branches are needed because recycled rows keep their last visibility; INVISIBLE
		// keeps the marker's space.
		if (((NewsItem) items.get(position)).isSelected()) {
			txtReaded.setVisibility(View.VISIBLE);
		} else {
			txtReaded.setVisibility(View.INVISIBLE);
		}
		title.setText(Html.fromHtml(((NewsItem) items.get(position)).getPreTitle()));
		sourceName.setText(((NewsItem) items.get(position)).getImagePath());
		imageLoader.displayImage(-1, IMAGE_BASE_LINK
				+ ((NewsItem) items.get(position)).getTags(), imageView,
				context);
		
		System.out.println("http://newsportal.example/"
				+ ((NewsItem) items.get(position)).getImagePath());
		// The icon URL is the prefix, the getClosed() value and ".ico"; for example, 12 gives
		// ".../icon-12.ico".
		imageLoader.displayImage(
				-1,
				SOURCE_IMAGE_BASE_LINK
						+ String.valueOf(((NewsItem) items.get(position))
								.getClosed()) + IMAGEURL, sourceImage,
				context);

		TextView txtDate = (TextView) vi.findViewById(R.id.txtDate);
		PrettyTime p = new PrettyTime(new Locale("FA"));
		// Viewed time is in seconds; times 1000L gives long milliseconds, so 60 becomes 60000
		// before PrettyTime formats it against now.
		String date = p.format(new Date(((NewsItem) items.get(position)).getViewedTime()*1000L));
		txtDate.setText(date);
		return vi;
	}

}
