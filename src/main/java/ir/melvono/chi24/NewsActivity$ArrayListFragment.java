package ir.melvono.chi24;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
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

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.Classes.GroupInfo;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.util.ImageLoader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewsActivity$ArrayListFragment extends SherlockFragment {
	int position;
	
	static NewsActivity$ArrayListFragment newInstance(int num) {
		NewsActivity$ArrayListFragment f = new NewsActivity$ArrayListFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.g(args);

		return f;
	}
	
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		position = g() != null ? g().getInt("num") : 1;

	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.activity_news, container, false);
		
		try {

			NewsActivity.dbHelper.open();
			NewsActivity.comments = NewsActivity.dbHelper.getComments(((NewsItem) NewsActivity.newsList.get(position)).getId());
			NewsActivity.dbHelper.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		LinearLayout myLayout = (LinearLayout) fragmentView.findViewById(R.id.CommentRel);

		for (int i = 0; i < NewsActivity.comments.size(); i++) {
			TextView commentText, NameTxt, TextDate;
			View xml = new View(h());

			LayoutInflater inflater1 = LayoutInflater.from(h());
			xml = inflater1.inflate(R.layout.comment, null);
			NameTxt = (TextView) xml.findViewById(R.id.txtname);
			commentText = (TextView) xml.findViewById(R.id.txtcomment);
			TextDate = (TextView) xml.findViewById(R.id.textDate);

			String Name =  ((GroupInfo) NewsActivity.comments.get(i)).getName();

			if (Name.length() < 1)
				Name = "\u0646\u0627\u0634\u0646\u0627\u0633";
			NameTxt.setText(Name);

			commentText.setText(((GroupInfo) NewsActivity.comments
					.get(i)).getText());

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

		tagsLay.setVisibility(View.GONE);
		String tags = "";
		
		LinearLayout ll = (LinearLayout) fragmentView.findViewById(R.id.LinearLayout_Tags);
		
		ll.removeAllViews();
		
		for (int i=0;i<((NewsItem) NewsActivity.newsList.get(position)).getComments().size();i++){
			tags = "<font color='"+i().getColor(
			 				Integer.valueOf(((Comment) ((NewsItem) NewsActivity.newsList.get(position)).getComments().get(i)).getColor()))+"'>"+(((Comment) ((NewsItem) NewsActivity.newsList.get(position)).getComments().get(i)).getTitle())+"</font>";
			
			View xml = new View(h());

			LayoutInflater inflater1 = LayoutInflater.from(h());
			xml = inflater1.inflate(R.layout.tag, null);
		
			Button chkBox = new Button(h());
			chkBox.setText(Html.fromHtml(tags));
			
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			
			ll.addView(chkBox, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));	

			}

		tagsList.setText(Html.fromHtml((tags.trim().length()>1?tags.substring(1):tags)));
		TextView sourceUrl = (TextView) fragmentView
				.findViewById(R.id.textView3);
		sourceUrl
				.setText(Html
						.fromHtml("<a href='"
								+ ((NewsItem) NewsActivity.newsList
										.get(position))
										.getSourceUrl()
								+ "'>\u0644\u06cc\u0646\u06a9 \u0628\u0647 \u0645\u0646\u0628\u0639<a>"));
		sourceUrl.setMovementMethod(LinkMovementMethod.getInstance());

		ImageView image = (ImageView) fragmentView.findViewById(R.id.imageView1);
		String imgPath = "";

		ImageLoader imgloader = ImageLoader.getInstance(h());
		imgPath = "http://newsportal.example/images2/icon/icon-"
				+ String.valueOf(((NewsItem) NewsActivity.newsList.get(position)).getIconId())
				+ ".ico";

		imgloader.displayImage(-1L, imgPath, image, h());

		int fontSize = (Integer.valueOf("4"));
		fontSize = fontSize * 2;

		// ------Start Building CSS here
		NewsActivity.styleCss = ""
				+ "<style>"
				+ ".mobpretitle{font-size:"
				+ (int) (8 + (fontSize))
				+ ";color:#CCC;}"
				+ ".mobtitle{line-height:150%;text-align:center;font-size:"
				+ (12 + (fontSize))
				+ ";color:#299AF6;font-weight:bold;}"
				+ ".mobprelead{background: #EAE8E8;padding:10px;line-height:150%;color: #252525;font-weight:bold;font-size:"
				+ (int) (8 + (fontSize))
				+ ";text-align: justify;}"
				+ ".mobcontext{font-size:" + (int) (9 + (fontSize))
				+ ";padding:15px;line-height:200%}" + "</style>";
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
		webview1.setWebViewClient(new FragmentWebViewClient(
				NewsActivity$ArrayListFragment.this));

		String newsLead = ((NewsItem) NewsActivity.newsList.get(position)).getLead().toString();
		
		String mystring = NewsActivity.htmlHead
				+ ((NewsItem) NewsActivity.newsList.get(position)).getTitle().toString()
				+ ((NewsItem) NewsActivity.newsList.get(position)).getPreTitle().toString()
				+ "</br >"
				+ (newsLead.equals("null")?"":newsLead)
				+ ((NewsItem) NewsActivity.newsList.get(position)).getPublishDate().toString()
				+ "</div>" + "</body>";
		webview1.loadDataWithBaseURL("http://newsportal.example/", mystring,
				"text/html", "UTF-8", "http://newsportal.example/");

		webview1.getSettings().setBuiltInZoomControls(true);
		webview1.getSettings().setSupportZoom(true);

		try {
			NewsActivity.currentNewsId = NewsActivity.baseId + position;

		} catch (Exception e) {
		}

		
		return fragmentView;
	}
}
