/*
 * Supplies rows for a group's news list. Each row shows a read mark, a title rendered from HTML, a
 * source name, a news image and a source icon loaded through ImageLoader, and a relative time. The
 * list passed in is kept by reference, so changes made to it elsewhere show after
 * notifyDataSetChanged.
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

public class NewsAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list; getView casts each element to NewsItem.
	 */
	private List items = new ArrayList();
	private Context context;
	private ImageLoader imageLoader;
	private int viewMode = 0;
	final TagsActivity activity;

	public NewsAdapter(TagsActivity activity, List items, Context context,
			int viewMode) {
		this.activity = activity;
		this.items = items;
		this.viewMode = viewMode;
		this.context = context;
		imageLoader = ImageLoader.getInstance(this.context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		TextView titleView, readMark, sourceName;
		ImageView newsImage, sourceIcon;
		// A row is inflated only when there is no view to recycle; every field of a recycled row
		// is set again below.
		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = mInflater.inflate(R.layout.row, null);
		}
		// The row's tag is the item's group id, which NewsItemClickListener parses to find the
		// group.
		if (viewMode == 2)
			v.setTag(((NewsItem) items.get(position)).getGroupId());
		else
			v.setTag(((NewsItem) items.get(position)).getGroupId());
		newsImage = (ImageView) v.findViewById(R.id.button1);
		sourceIcon = (ImageView) v.findViewById(R.id.source_image);
		titleView = (TextView) v.findViewById(R.id.textView1);

		sourceName = (TextView) v.findViewById(R.id.source_name);

		readMark = (TextView) v.findViewById(R.id.txt_readed);

		// isSelected drives the read mark; INVISIBLE keeps its space so every row keeps the same
		// layout.
		if (((NewsItem) items.get(position)).isSelected()) {
			readMark.setVisibility(View.VISIBLE);
		} else {
			readMark.setVisibility(View.INVISIBLE);
		}
		// getPreTitle holds HTML, so Html.fromHtml turns its markup into styled text.
		titleView.setText(Html.fromHtml(((NewsItem) items.get(position)).getPreTitle()));
		sourceName.setText(((NewsItem) items.get(position)).getImagePath());
		// The news image path comes from getTags and the source icon name from getClosed. Each is
		// appended to a fixed base address and loaded asynchronously into its view.
		imageLoader.displayImage(-1, "http://newsfeed.example/"
				+ ((NewsItem) items.get(position)).getTags(), newsImage,
				this.context);

		System.out.println("http://newsfeed.example/"
				+ ((NewsItem) items.get(position)).getTags());
		imageLoader.displayImage(
				-1,
				"http://newsfeed.example/images2/icon/icon-"
						+ ((NewsItem) items.get(position)).getClosed() + ".ico",
				sourceIcon, this.context);

		TextView txtTime = (TextView) v.findViewById(R.id.txtDate);
		// PrettyTime formats the time relative to now in the Persian locale. getViewedTime is in
		// seconds, and the 1000L factor gives long milliseconds, so 90 becomes 90000.
		PrettyTime p = new PrettyTime(new Locale("FA"));
		txtTime.setText(p.format(new Date(((NewsItem) items.get(position)).getViewedTime() * 1000L)));
		return v;
	}

}
