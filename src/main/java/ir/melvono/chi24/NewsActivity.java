/*
 * Shows a swipeable pager of news items read from the local database, one fragment page per item,
 * and lets the user share the current item or toggle personal tags on it. onCreate picks the list
 * source, stores it in the static newsList and binds the pager. Each ArrayListFragment then reads
 * that static list, the static dbHelper and other statics by its position to build its view. The
 * options menu is rebuilt from the tag table. On destroy, a recorded view time is saved and a
 * "Re-Fresh" local broadcast carries the group settings to listeners.
 */
package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.github.espiandev.showcaseview.ShowcaseView;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.Classes.GroupInfo;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.database.NewsDao;
import ir.melvono.chi24.functions.Preferences;
import ir.melvono.chi24.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends SherlockFragmentActivity {


	/**
	 * Group id, type and limit come from the launching intent; they are both the query passed to
	 * loadNews and the extras sent back in the refresh broadcast.
	 */
	private int groupId, groupType, groupLimit;
	NewsPagerAdapter adapter;
	private int startPosition = 0;
	public long startTime = 0, endTime = 0, duration = 0;
	/**
	 * Index into newsList whose view time onDestroy writes; -1 means nothing is written.
	 */
	public int selectedIndex = -1;
	private String notIn = "";
	private String searchWord = "";
	static ViewPager pager;
	/**
	 * These are static so the nested fragment class can reach them without an activity reference;
	 * they hold the values set by the most recently created instance.
	 */
	public static NewsDao dbHelper;
	public static List newsList;
	static String styleCss, htmlHead;
	public static ScrollView scrollView;
	static int pageCount = 0;
	static int baseId;
	private static boolean finished = false;
	
	/**
	 * Tag rows from getAllTags, cast to Comment: the id keys the menu item, the author is the
	 * label, and the text holds a numeric drawable or color resource id.
	 */
	private List tags = new ArrayList();
	private int tagId = 0;
	
	/**
	 * Each fragment overwrites this in onCreateView with the comments of the item it builds, so it
	 * holds whichever page was built last.
	 */
	static List comments = new ArrayList();
	ShowcaseView showcase;
	/**
	 * Set by each built page, so it follows the most recently created fragment rather than the
	 * visible page.
	 */
	public static int currentNewsId;

	/**
	 * Every field is read from the item at the pager's current page; mod 1 gives a text/html share
	 * with a link line and the reworked body, and any other value gives a short plain-text share.
	 */
	private static Intent createShareIntent(int mod) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				Html.fromHtml(((NewsItem) newsList.get(pager.getCurrentItem())).getPreTitle())
						.toString());
		// A lead stored as the literal text "null" is dropped rather than shown.
		String Lead = ((NewsItem) newsList.get(pager.getCurrentItem())).getLead().toString();
		
		String message = ((NewsItem) newsList.get(pager.getCurrentItem())).getTitle().toString()
				+ ((NewsItem) newsList.get(pager.getCurrentItem())).getPreTitle().toString() + "</br >"
				+ (Lead.equals("null")?"":Lead)
				+ ((NewsItem) newsList.get(pager.getCurrentItem())).getPublishDate().toString()
				+ "</div>" + "</body>";

		// Prepends the site base to every src=" so relative image paths become absolute, e.g.
		// src="img/a.jpg" becomes src="<base>img/a.jpg".
		message = message.replaceAll("src=\"", "src=\"http://newsportal.example/");

		int index = message.indexOf("img src=");

		// turn every self-closed image tag into a clickable link text
		while (index < message.length() - 1 && index > 0) {
			// Compares two characters; when they are the closing "/>", that end of the image tag
			// is swapped for ">", link text and "</a>".
			if (message.substring(index, index + 2).equals("/>")) {
				message = message.substring(0, index)
						+ ">\u0628\u0631\u0627\u06cc \u062f\u06cc\u062f\u0646 \u062a\u0635\u0648\u06cc\u0631 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f</a>"
						+ message.substring(index + 2);
				// Steps past the replacement and searches for the next image tag; the inserted
				// text holds no "img src=", so the search cannot find itself.
				index += 2;
				index = message.indexOf("img src=", index);
			} else
				index++;
		}

		// Renaming the tag last turns <img src="x"/> into <a href="x">…</a>, matching the closing
		// tag inserted above.
		message = message.replaceAll("img src=", "a href=");

		if (mod == 1) {
			shareIntent.setType("text/html");
			// Html.fromHtml yields styled text, so EXTRA_TEXT carries the link line followed by
			// the rendered message.
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml("\u0644\u06cc\u0646\u06a9\u200c :  http://newsportal.example/fa/news-details/"
							+ ((NewsItem) newsList.get(pager.getCurrentItem())).getId() + "/<br />"
							+ message)

			);
		} else {
			// The plain variant sends only the pretitle stripped of markup, a link label and the
			// item's details address built from its id.
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(((NewsItem) newsList.get(pager.getCurrentItem())).getPreTitle())
							.toString()
							+ "\u0644\u06cc\u0646\u06a9\u200c : "
							+ " http://newsportal.example/fa/news-details/"
							+ ((NewsItem) newsList.get(pager.getCurrentItem())).getId() + "/");
			shareIntent.setType("text/plain");
		}

		return shareIntent;

	}

	/**
	 * The broadcast is sent through LocalBroadcastManager, so only receivers in this app
	 * registered for "Re-Fresh" get it.
	 */
	private void sendRefreshBroadcast() {
		Intent intent = new Intent("Re-Fresh");
		intent.putExtra("GroupID", groupId);
		// pass the group type ...
		intent.putExtra("GroupType", groupType);
		// pass the group limit ...
		intent.putExtra("GroupLimit", groupLimit);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.newactionbar, menu);

		// Tags are reread each time the menu is built, so the rebuild requested in
		// onActivityResult shows tags added or removed in the other screens.
		dbHelper.open();
		tags = dbHelper.getAllTags();
		dbHelper.close();
		
		SubMenu tagsMenu = menu.addSubMenu(1, 3000, 1, "\u062a\u06af \u0647\u0627");
		// each tag item uses the tag id plus 700 as its menu item id
		for(int i = 0;i<tags.size();i++){
			// A tag's menu id is its tag id plus 700, e.g. tag 5 becomes item 705;
			// onOptionsItemSelected reverses this mapping. The icon parses the tag text as an
			// integer, so that text must hold a numeric resource id.
			tagsMenu.add(0, ((Comment)tags.get(i)).getId()+700, i,((Comment)tags.get(i)).getAuthor()).setIcon(Integer.valueOf(((Comment)tags.get(i)).getText()));
		}
		// These two fixed entries use order 100 rather than a tag index and ids 998 and 999, which
		// the selection switch handles.
		tagsMenu.add(0, 998, 100, "\u0627\u0641\u0632\u0648\u062f\u0646 \u062a\u06af");
		tagsMenu.add(0, 999, 100, "\u0645\u062f\u06cc\u0631\u06cc\u062a \u062a\u06af \u0647\u0627");

		
		// getItem returns the item that opens the submenu; it is shown in the action bar with a
		// tag icon and its text.
		MenuItem tagsMenuItem = tagsMenu.getItem();
		tagsMenuItem.setIcon(R.drawable.tag_blue);
		tagsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for items not handled by a fixed id, which then fall through to the
		// tag-toggle scan below.
		boolean dealt = false;
		System.out.println(item.getItemId());
		switch (item.getItemId()) {
		
		case android.R.id.home:
			finish();
			dealt = false;
			break;
			
		case R.id.Action_Share:
			dealt = true;
			break;
		case R.id.Action_Full_Share:
			// Starts the ACTION_SEND intent directly with the full HTML variant; the short plain
			// variant follows.
			startActivity(createShareIntent(1));
			dealt = true;
			break;
		case R.id.Action_Short_Share:
			startActivity(createShareIntent(0));
			dealt = true;
			break;
		// Both tag screens use request code 4000 so onActivityResult rebuilds the menu after
		// either returns.
		case 999:
			Intent intentt = new Intent(NewsActivity.this, ManageTag.class);
			startActivityForResult(intentt, 4000);
			dealt = true;
			break;
		
		case 998:
			Intent intent = new Intent(NewsActivity.this, AddTag.class);
			startActivityForResult(intent, 4000);
			dealt = true;
			break;
			
			
		case 3000:
			// The help overlay, anchored on the share item, shows only while the "TagHelp"
			// preference is "N"; setting it to "Y" afterwards limits it to one showing.
			if(Preferences.getValue(this,"TagHelp" , "N").equals("N")){
			ShowcaseView.ConfigOptions config = new ShowcaseView.ConfigOptions();
			config.hideOnClickOutside = true;
			showcase = ShowcaseView.insertShowcaseView(R.id.Action_Share, this,
				"\u062a\u06af \u0647\u0627 \u062f\u0631 \u062e\u0628\u0631\u062e\u0648\u0627\u0646",
				"\u0627\u0632 \u0637\u0631\u06cc\u0642 \u0627\u06cc\u0646 \u0645\u0646\u0648 \u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0631\u0686\u0633\u0628 \u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647 \u062a\u0627\u0646 \u0631\u0627 \u0627\u06cc\u062c\u0627\u062f \u0648 \u0645\u062f\u06cc\u0631\u06cc\u062a \u06a9\u0646\u06cc\u062f !! "+
				"\u0627\u0628\u062a\u062f\u0627 \u0628\u0631\u0686\u0633\u0628 \u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f \u0648 \u0633\u067e\u0633 \u0628\u0631\u0686\u0633\u0628 \u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0628\u0647 \u0627\u062e\u0628\u0627\u0631 \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647 \u062a\u0627\u0646 \u0627\u0636\u0627\u0641\u0647 \u0646\u0645\u0627\u06cc\u06cc\u062f ! "+
				"\u062e\u0628\u0631\u062e\u0648\u0627\u0646 \u0646\u06cc\u0632 \u062e\u0628\u0631 \u0647\u0627\u06cc \u0645\u0631\u062a\u0628\u0637 \u0628\u0627 \u0628\u0631\u0686\u0633\u0628 \u0647\u0627\u06cc \u0634\u0645\u0627 \u0631\u0627 \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f\u0647 \u0648 \u062f\u0631 \u0642\u0633\u0645\u062a \u0628\u0631\u0686\u0633\u0628 \u0647\u0627 \u0628\u0647 \u0634\u0645\u0627 \u0646\u0645\u0627\u06cc\u0634 \u0645\u06cc \u062f\u0647\u062f !",
				config);
			Preferences.setValue(this,"TagHelp" , "Y");}
			break;

		}

		if (!dealt) {

			// Each matching tag is removed if the current item already carries it, otherwise
			// added, both in the database and in the item's in-memory tag list.
			boolean removed = false;
			for (int i = 0; i < tags.size(); i++)
				if (item.getItemId() == ((Comment)tags.get(i)).getId()+700)
				{
					// Scans the current item's tags for this tag id; a match deletes the stored
					// link.
					for (int j=0;j<((NewsItem) newsList.get(pager.getCurrentItem())).getComments().size();j++)
						if (((Comment) ((NewsItem) newsList.get(pager.getCurrentItem())).getComments().get(j)).getId()==((Comment)tags.get(i)).getId()){
							dbHelper.open();
							dbHelper.deleteTagLink(((NewsItem) newsList.get(pager.getCurrentItem())).getId(), ((Comment)tags.get(i)).getId());
							dbHelper.close();
							removed = true;
						} 
					if (!removed){
						((NewsItem) newsList.get(pager.getCurrentItem())).addComment(((Comment)tags.get(i)));
						
						dbHelper.open();
						dbHelper.addNewsTag(((NewsItem) newsList.get(pager.getCurrentItem())).getId(),((Comment)tags.get(i)).getId());
						dbHelper.close();
					}
					else
						((NewsItem) newsList.get(pager.getCurrentItem())).removeComment(((Comment)tags.get(i)).getId());
					
					// Reassigning the adapter rebuilds the pages so the tag buttons reflect the
					// change; setAdapter resets the pager's position, so the saved page index is
					// restored afterwards.
					int currentPage = pager.getCurrentItem();
					pager.setAdapter(adapter);
					pager.setCurrentItem(currentPage);
					
				}
		}
		
		return super.onOptionsItemSelected(item);
	}

	
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 4000:
			
			// Invalidating makes onCreateOptionsMenu run again and reload tags after AddTag or
			// ManageTag returns.
			supportInvalidateOptionsMenu();
			
			
			break;

		default:
			
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.fragment_pager);

		// Without extras every field keeps its default: tagId 0, an empty search word and start
		// position 0.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			baseId = mBundle.getInt("ID");

			startPosition = mBundle.getInt("pos");

			groupId = mBundle.getInt("GroupID");
			groupType = mBundle.getInt("GroupType");
			groupLimit = mBundle.getInt("Limit");
			notIn = mBundle.getString("NotIN");
			searchWord = mBundle.getString("WORD");
			
			tagId = mBundle.getInt("TagID");
		}
		// START READ LIST OF NEWS FOR PAGINATION PURPOSE
		newsList = new ArrayList();

		dbHelper = new NewsDao(getApplicationContext());
		dbHelper.open();
		try {
			// A positive tag id wins, then an empty search word selects the group query, and
			// otherwise titles are searched with a cap of 100 results.
			if (tagId>0){
				newsList= dbHelper.getAllNewsByTag(tagId);
				System.out.println("TAGS");
			}
			else if (searchWord.equals(""))
				newsList = dbHelper.loadNews(groupId, groupType, groupLimit,
						notIn);
			
			
			
			else
				newsList = dbHelper.findNewsByTitle(searchWord, 100);


		} catch (Exception ex) {
			
			// Any exception from the chosen read falls back to the plain group query with the same
			// parameters.
			newsList = dbHelper.loadNews(groupId, groupType, groupLimit, notIn);

		}
		dbHelper.close();
		
		// END READ LIST OF NEWS FROM DB
		pageCount = newsList.size();

		adapter = new NewsPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// Opens on the page given by the "pos" extra.
		pager.setCurrentItem(startPosition);

		try {
			// From API 11 a layout-change listener is attached, on older versions a page-change
			// listener; both receive this activity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				pager.addOnLayoutChangeListener(new NewsLayoutListener(this));
			else
				pager.setOnPageChangeListener(new NewsPageListener(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		System.out.println("Destroy NOW !");
		endTime = System.currentTimeMillis();
		// Elapsed milliseconds are reduced to whole seconds by integer division, e.g. 65,400 ms
		// becomes 65.
		duration = (endTime - startTime);

		try {
			duration = duration / 1000;
		} catch (Exception ex) {
			ex.getStackTrace();
		}

		// A view time is stored only after selectedIndex has been set to a real index.
		if (selectedIndex != -1) {
			dbHelper.open();
			dbHelper.addViewTime(((NewsItem) newsList.get(selectedIndex))
					.getId(), duration);
			dbHelper.close();
		}

		sendRefreshBroadcast();
		finished = true;
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class ArrayListFragment extends SherlockFragment {
		int position;
	
		/**
		 * The position is kept in the arguments bundle under "num" so it is restored when the
		 * fragment is recreated.
		 */
		static ArrayListFragment newInstance(int num) {
			ArrayListFragment f = new ArrayListFragment();

			// Supply num input as an argument.
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);

			return f;
		}
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments the page falls back to position 1.
			position = getArguments() != null ? getArguments().getInt("num") : 1;

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View fragmentView = inflater.inflate(R.layout.activity_news, container, false);
		
			try {

				NewsActivity.dbHelper.open();
				// A failed read is only logged, leaving the shared comments list as it was.
				NewsActivity.comments = NewsActivity.dbHelper.getComments(((NewsItem) NewsActivity.newsList.get(position)).getId());
				NewsActivity.dbHelper.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			LinearLayout myLayout = (LinearLayout) fragmentView.findViewById(R.id.CommentRel);

			for (int i = 0; i < NewsActivity.comments.size(); i++) {
				TextView commentText, NameTxt, TextDate;
				View xml = inflater.inflate(R.layout.comment, null);
				NameTxt = (TextView) xml.findViewById(R.id.txtname);
				commentText = (TextView) xml.findViewById(R.id.txtcomment);
				TextDate = (TextView) xml.findViewById(R.id.textDate);

				// The display name comes from getDate of the stored row; an empty name is replaced
				// by fixed placeholder text.
				String Name =  ((GroupInfo) NewsActivity.comments.get(i)).getDate();

				if (Name.length() < 1)
					Name = "\u0646\u0627\u0634\u0646\u0627\u0633";
				NameTxt.setText(Name);

				commentText.setText(((GroupInfo) NewsActivity.comments
						.get(i)).getTitle());

				myLayout.addView(xml, new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
			}

			NewsActivity.scrollView = (ScrollView) fragmentView
					.findViewById(R.id.News_Relative);

			// Tags
			RelativeLayout tagsLay = (RelativeLayout) fragmentView.findViewById(R.id.rel_tags);
			TextView tagsList = (TextView) fragmentView.findViewById(R.id.txt_my_tags);

			TextView readTime = (TextView) fragmentView.findViewById(R.id.textView2);
			readTime.setText(((NewsItem) NewsActivity.newsList.get(position)).getReadTime());

			// The tag area is hidden; tags are shown as buttons in the linear layout below.
			tagsLay.setVisibility(View.GONE);
			String tags = "";
		
			LinearLayout ll = (LinearLayout) fragmentView.findViewById(R.id.LinearLayout_Tags);
		
			// Clearing first keeps tag buttons from piling up when the page view is rebuilt.
			ll.removeAllViews();
		
			for (int i=0;i<((NewsItem) NewsActivity.newsList.get(position)).getComments().size();i++){
				// Each tag becomes colored markup: its text is read as a color resource id and its
				// author is the label.
				tags = "<font color='"+getResources().getColor(
				 				Integer.valueOf(((Comment) ((NewsItem) NewsActivity.newsList.get(position)).getComments().get(i)).getText()))+"'>"+(((Comment) ((NewsItem) NewsActivity.newsList.get(position)).getComments().get(i)).getAuthor())+"</font>";
			
				Button chkBox = new Button(getActivity());
				chkBox.setText(Html.fromHtml(tags));
			
				ll.addView(chkBox, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));	

				}

			tagsList.setText(Html.fromHtml((tags.trim().length()>1?tags.substring(1):tags)));
			TextView sourceUrl = (TextView) fragmentView
					.findViewById(R.id.textView3);
			// The item's body field is used as the link target of the source text.
			sourceUrl
					.setText(Html
							.fromHtml("<a href='"
									+ ((NewsItem) NewsActivity.newsList
											.get(position))
											.getBody()
									+ "'>\u0644\u06cc\u0646\u06a9 \u0628\u0647 \u0645\u0646\u0628\u0639<a>"));
			// LinkMovementMethod makes the anchor in the TextView clickable.
			sourceUrl.setMovementMethod(LinkMovementMethod.getInstance());

			ImageView image = (ImageView) fragmentView.findViewById(R.id.imageView1);
			ImageLoader imgloader = ImageLoader.getInstance(getActivity());
			// The icon address is built from the item's getClosed value.
			String imgPath = "http://newsportal.example/images2/icon/icon-"
					+ String.valueOf(((NewsItem) NewsActivity.newsList.get(position)).getClosed())
					+ ".ico";

			imgloader.displayImage(-1L, imgPath, image, getActivity());

			// Every size is this base plus an offset: pretitle 16, title 20, prelead 16, context
			// 17.
			int fontSize = 8;

			// ------Start Building CSS here
			NewsActivity.styleCss = ""
					+ "<style>"
					+ ".mobpretitle{font-size:"
					+ (8 + fontSize)
					+ ";color:#CCC;}"
					+ ".mobtitle{line-height:150%;text-align:center;font-size:"
					+ (12 + fontSize)
					+ ";color:#299AF6;font-weight:bold;}"
					+ ".mobprelead{background: #EAE8E8;padding:10px;line-height:150%;color: #252525;font-weight:bold;font-size:"
					+ (8 + fontSize)
					+ ";text-align: justify;}"
					+ ".mobcontext{font-size:" + (9 + fontSize)
					+ ";padding:15px;line-height:200%}" + "</style>";
			// The head opens html, head, body and a right-to-left div; the page string closes the
			// div and body.
			NewsActivity.htmlHead = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
					+ NewsActivity.styleCss
					+ "</head>"
					+ "<body>"
					+ "<div dir=\"rtl\" align=\"right\" >";
			// -----END BUILDING HTML CSS HERE

			WebView webview1 = (WebView) fragmentView
					.findViewById(R.id.webView1);
			webview1.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// Page navigation inside the web view is routed through a client that holds this
			// fragment.
			webview1.setWebViewClient(new FragmentWebViewClient(
					ArrayListFragment.this));

			String newsLead = ((NewsItem) NewsActivity.newsList.get(position)).getLead().toString();
		
			// Same assembly as the share message, again dropping a lead stored as "null".
			String mystring = NewsActivity.htmlHead
					+ ((NewsItem) NewsActivity.newsList.get(position)).getTitle().toString()
					+ ((NewsItem) NewsActivity.newsList.get(position)).getPreTitle().toString()
					+ "</br >"
					+ (newsLead.equals("null")?"":newsLead)
					+ ((NewsItem) NewsActivity.newsList.get(position)).getPublishDate().toString()
					+ "</div>" + "</body>";
			// The base URL lets relative image paths in the body resolve against the site without
			// rewriting them as the share path does.
			webview1.loadDataWithBaseURL("http://newsportal.example/", mystring,
					"text/html", "UTF-8", "http://newsportal.example/");

			webview1.getSettings().setBuiltInZoomControls(true);
			webview1.getSettings().setSupportZoom(true);

			try {
				// Computed from position rather than read from the item, e.g. baseId 120 at
				// position 3 gives 123.
				NewsActivity.currentNewsId = NewsActivity.baseId + position;

			} catch (Exception e) {
			}

		
			return fragmentView;
		}
	}
}
