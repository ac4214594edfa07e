/*
 * Reads and writes the app's local SQLite store of news items, news groups, tags, tag links,
 * comments and view times. The constructor builds a NewsDatabase helper and prepares its file, but
 * the database field stays null until open() is called, so open() must come before any query or
 * update here; close() hands the connection back to the helper. Most list readers turn a cursor
 * into NewsItem, NewsGroup, Comment or GroupInfo objects by fixed column positions, so those
 * positions depend on the column order of each table and join. The getUnreported and mark or
 * delete methods select the same first 100 unreported rows, so a caller can read a batch and then
 * clear it.
 */
package ir.melvono.chi24.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.Classes.GroupInfo;
import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.Classes.NewsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewsDao {

	// Database fields
	private SQLiteDatabase database;
	/**
	 * Helper that owns the file; open() takes the writable connection from it and close() closes
	 * it.
	 */
	private NewsDatabase dbHelper;
	/**
	 * Passed on to every NewsItem built by the readers.
	 */
	private Context context;

	/**
	 * Preparation errors are printed and swallowed, so the object is always built and problems
	 * only show up at open() or at the first query.
	 */
	public NewsDao(Context context){
		this.context=context;
		dbHelper = new NewsDatabase(context);
		try {
			dbHelper.prepareDatabase();
		} catch (Exception e) {
			System.out.println("Error 17");
			e.printStackTrace();
		}
	}

	/**
	 * Only types 1 and 2 choose a query. Type 2 filters on groupcategorytype<>1 (2-1), so it
	 * returns every group not of type 1, ordered by groupcategoryid; type 1 returns type 1 groups
	 * ordered by newsgroupid.
	 */
	public List loadGroups(int groupcategorytype){		
		Cursor cursor=null;
		List<NewsGroup> news = new ArrayList<NewsGroup>();
		if (groupcategorytype==2)
			cursor = database.rawQuery("Select * From News_Group WHERE groupcategorytype<>"+(groupcategorytype-1)+" order by groupcategoryid", null);
		else if  (groupcategorytype==1)
			cursor = database.rawQuery("Select * From News_Group WHERE groupcategorytype="+groupcategorytype+" order by newsgroupid", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Columns 0 to 4 are id, name, active flag, extra group id and stream size; later
			// group columns are not read here.
			NewsGroup newGroup=new NewsGroup(cursor.getInt(0), cursor.getString(1));
			newGroup.setActive(cursor.getInt(2));
			newGroup.setExteraGroupId(cursor.getString(3));
			newGroup.setStreamSize(cursor.getInt(4));
			news.add(newGroup);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return news;
	}

	/**
	 * sqlEscapeString wraps the pattern in single quotes and doubles any quote inside it, so the
	 * title is matched as a substring. The newest streamsize matches are selected, then walked
	 * from the last cursor row back to the first, so the list is in ascending id order: ids 10, 9,
	 * 8 come back as 8, 9, 10.
	 */
	public List findNewsByTitle(String title,int streamsize){		

		List<NewsItem> news = new ArrayList<NewsItem>();


		Cursor cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where title LIKE "+DatabaseUtils.sqlEscapeString("%"+title+"%")+" order by newsid DESC limit 0,"+streamsize, null);

		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			// News has 14 columns (0 to 13, in the order saveNews writes them), so the joined
			// Viewed_News columns start at 14. Column 6 (thumbnail) and 13 (site id) are not read.
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(0));
			newNews.setGroupId(cursor.getInt(1));
			newNews.setTitle(cursor.getString(2));
			newNews.setPreTitle(cursor.getString(3));
			newNews.setLead(cursor.getString(4));

			newNews.setViewedTime(cursor.getLong(5));

			newNews.setPublishDate(cursor.getString(7));
			newNews.setBody(cursor.getString(8));
			newNews.setTags(cursor.getString(9));

			newNews.setClosed(cursor.getInt(10));
			newNews.setImagePath(cursor.getString(11));
			newNews.setLikes(cursor.getString(12));
			// Column 14 is Viewed_News.newsid, so an item counts as selected when it has a view
			// record whose id matches its own.
			if (cursor.getInt(0)==cursor.getInt(14)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);



			news.add(newNews);
			cursor.moveToPrevious();
		}


		// Make sure to close the cursor
		cursor.close();

		return news;
	}

	// Searches titles, leaving out news already linked to the given tag
	public List findNewsByTitleNotTagged(String title,int tagid){

		List<NewsItem> news = new ArrayList<NewsItem>();

		// Collects the first NewsAndTags column of every link for the tag into a comma list. For
		// links 3 and 7 the loop builds ",3,7" and the leading comma is cut to give "3,7".
		Cursor tagCursor = database.rawQuery("Select * From NewsAndTags Where Tag_ID="+tagid, null);
		tagCursor.moveToFirst();
		String ids = "";
		while (!tagCursor.isAfterLast()) {
			ids=ids+","+ tagCursor.getString(0);
			tagCursor.moveToNext();
		}
		tagCursor.close();
		String taggedIds = ids.length()>1 ? ids.substring(1) : ids;

		// Same shape as findNewsByTitle, with a fixed limit of 20 and the tagged ids excluded.
		Cursor cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where title Like "+DatabaseUtils.sqlEscapeString("%"+title+"%")+" AND News.newsid NOT IN("+taggedIds+") order by newsid DESC limit 0,20", null);

		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(0));
			newNews.setGroupId(cursor.getInt(1));
			newNews.setTitle(cursor.getString(2));
			newNews.setPreTitle(cursor.getString(3));
			newNews.setLead(cursor.getString(4));

			newNews.setViewedTime(cursor.getLong(5));

			newNews.setPublishDate(cursor.getString(7));
			newNews.setBody(cursor.getString(8));
			newNews.setTags(cursor.getString(9));

			newNews.setClosed(cursor.getInt(10));
			newNews.setImagePath(cursor.getString(11));
			newNews.setLikes(cursor.getString(12));
			if (cursor.getInt(0)==cursor.getInt(14)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);

			// Runs one extra query per row to attach that item's tags.
			newNews.setComments(getTagsForNews(cursor.getInt(0)));

			news.add(newNews);
			cursor.moveToPrevious();
		}

		// Make sure to close the cursor
		cursor.close();

		return news;
	}
	
	/**
	 * loadtype picks the filter: 1 is the group minus the sites in hidesites, a comma list pasted
	 * into NOT IN as given; 2 treats groupid as a site id; 3 is the group with no site filter.
	 * Only these three choose a query. Results hold the newest limitsize rows, returned oldest
	 * first.
	 */
	public List loadNews(int groupid,int loadtype,int limitsize,String hidesites){		
		Cursor cursor=null;
		
		List<NewsItem> news = new ArrayList<NewsItem>();
		
		switch (loadtype) {
		case 1:
			cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where newsgroupid="+groupid+" AND siteid NOT IN ("+hidesites+")  order by newsid DESC limit 0,"+limitsize, null);
			break;
		case 2:
			cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where siteid="+groupid+" order by newsid DESC limit 0,"+limitsize, null);
			break;
		case 3:			
			cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where newsgroupid="+groupid+" order by newsid DESC limit 0,"+limitsize, null);
			break;

		default:
			break;
		}
		
		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(0));
			newNews.setGroupId(cursor.getInt(1));
			newNews.setTitle(cursor.getString(2));
			newNews.setPreTitle(cursor.getString(3));
			newNews.setLead(cursor.getString(4));

			newNews.setViewedTime(cursor.getLong(5));

			newNews.setPublishDate(cursor.getString(7));
			newNews.setBody(cursor.getString(8));
			newNews.setTags(cursor.getString(9));

			newNews.setClosed(cursor.getInt(10));
			newNews.setImagePath(cursor.getString(11));
			newNews.setLikes(cursor.getString(12));
			if (cursor.getInt(0)==cursor.getInt(14)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);

			newNews.setComments(getTagsForNews(cursor.getInt(0)));


			news.add(newNews);
			cursor.moveToPrevious();
		}

		// Make sure to close the cursor
		cursor.close();
		return news;
	}

	/**
	 * Must run before any other method here, since every query goes through this field.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void release(){
	}

	/**
	 * Links a news item to a tag with Reported=0 and ByUser=0. Being insert or replace, a row that
	 * clashes with a table constraint is replaced, which resets Reported to 0 so getUnreportedTags
	 * picks the link up again.
	 */
	public void addTagLink(int idnews, int idtag) {
		try {

			database.execSQL("insert or replace into NewsAndTags(newsid,Tag_ID,Reported,ByUser) VALUES ("+idnews+","+idtag+",0,0)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same as addTagLink but with ByUser=1; only these links are returned by getUserNewsByTag.
	 */
	public void addNewsTag(int idnews, int idtag) {
		try {

			database.execSQL("insert or replace into NewsAndTags(newsid,Tag_ID,Reported,ByUser) VALUES ("+idnews+","+idtag+",0,1)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The category type is part of the match, so the same group id under another type is left
	 * alone.
	 */
	public void setGroupActive(int active, int groupid, int groupcategorytype) {
		try {
			database.execSQL("Update News_Group SET active="+active+" WHERE newsgroupid="+groupid+" AND groupcategorytype="+groupcategorytype);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * The first statement creates a zero row only when the news id has none, so the update always
	 * has a row to add to. For a new item, durations 1500 then 2000 leave mytime at 3500.
	 */
	public void addViewTime(int newsid, long duration) {
		try {
			database.execSQL("INSERT OR IGNORE INTO Viewed_News VALUES ('"+newsid+"','0','0');");
			database.execSQL("UPDATE Viewed_News SET mytime=mytime + "+duration+" WHERE newsid="+newsid);	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Six values by position; getComments later reads back only the first five, leaving the type
	 * unread.
	 */
	public void  saveComment(GroupInfo commentItem) {
		try {
			database.execSQL("insert or replace into comments VALUES ('"+commentItem.getId()+"',"+quote(commentItem.getTitle())+","+quote(commentItem.getDate())+","+quote(commentItem.getUrl())+",'"+commentItem.getCount()+"','"+commentItem.getType()+"')");			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The 14 values follow the column order the readers expect: id, group, title, pre-title, lead,
	 * viewed time, thumbnail, publish date, body, tags, closed flag, image path, likes, site id.
	 * Site id goes in unquoted.
	 */
	public void  saveNews(NewsItem newsItem) {
		try {
			database.execSQL("insert or replace into News VALUES ('"+newsItem.getId()+"','"+newsItem.getGroupId()+"',"+DatabaseUtils.sqlEscapeString(newsItem.getTitle())+","+DatabaseUtils.sqlEscapeString(newsItem.getPreTitle())+","+DatabaseUtils.sqlEscapeString(newsItem.getLead())+",'"+newsItem.getViewedTime()+"',"+quote(newsItem.getThumbnail())+","+DatabaseUtils.sqlEscapeString(newsItem.getPublishDate())
			+","+DatabaseUtils.sqlEscapeString(newsItem.getBody())+","+quote(newsItem.getTags())+",'"+newsItem.getClosed()+"',"+quote(newsItem.getImagePath())+","+quote(newsItem.getLikes())+","+newsItem.getSiteId()+")");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An id of -10 asks for a new id above the highest one among type 3 groups. If that lookup
	 * gives 0, a fixed inactive seed group 5000 with stream size 1 is inserted first and counting
	 * starts from 5000, so the first new group gets 5001; a max of 5003 gives 5004.
	 */
	public void saveGroup(NewsGroup newsGroup) {
		try {
			if (newsGroup.getId()==-10) {
				Cursor cursor = database.rawQuery("Select MAX(newsgroupid) From News_Group Where groupcategorytype=3", null);
				cursor.moveToFirst();
				int myid = 0;
				if (!cursor.isAfterLast())
					myid=cursor.getInt(0);				
				cursor.close();
				if (myid==0)			{
					try {
						NewsGroup myGroup0 = new NewsGroup(5000, "اضافه شده توسط کاربران");							
						myGroup0.setActive(0);
						myGroup0.setStreamSize(1);

						// The seed insert has its own catch, so if it fails the new group still
						// gets id 5001.
						database.execSQL("insert into News_Group VALUES ('"+myGroup0.getId()+"',"+quote(myGroup0.getName())+",'"+myGroup0.getActive()+"',"+quote(myGroup0.getExteraGroupId())+",'"+myGroup0.getStreamSize()+"',"+quote(myGroup0.getTitle())+",'0','1')");

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					myid=5000;
				}

				myid++;
				newsGroup.setId(myid);

			}			
			// Plain insert, so an id that already exists makes this throw; the catch prints a
			// statement text for diagnosis and drops the group.
			database.execSQL("insert into News_Group VALUES ('"+newsGroup.getId()+"',"+quote(newsGroup.getName())+",'"+newsGroup.getActive()+"',"+quote(newsGroup.getExteraGroupId())+",'"+newsGroup.getStreamSize()+"',"+quote(newsGroup.getTitle())+",'0','1')");
		} catch (Exception e) {
			System.out.println("insert into News_Group(newsgroupid,title,active,groupcategoryid,groupcategorytype) VALUES ('"+newsGroup.getId()+"','"+newsGroup.getName()+"','"+newsGroup.getActive()+"','"+newsGroup.getExteraGroupId()+"','"+newsGroup.getStreamSize()+"')");
			e.printStackTrace();
		}
	}

	/**
	 * Tag_Title comes from the comment's author and Tag_Color from its text.
	 */
	public void saveTag(Comment commentItem) {
		try {
			database.execSQL("insert or replace into news_tag(Tag_Title,Tag_Color) VALUES ("+DatabaseUtils.sqlEscapeString(commentItem.getAuthor())+","+quote(commentItem.getText())+")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id is bound as an argument rather than pasted into the SQL text.
	 */
	public void deleteGroup(String idremove) {
		database.execSQL("DELETE FROM News_Group WHERE newsgroupid=?", new Object[]{idremove});							
	}

	/**
	 * One statement per tag with no transaction, so an exception stops the loop and the rows
	 * already written stay.
	 */
	public void saveTags(List tags) {
		try {
			for (int i = 0; i < tags.size(); i++) {
				database.execSQL("insert or replace into news_Tags VALUES ("+((Comment)tags.get(i)).getId()+","+quote(((Comment)tags.get(i)).getAuthor())+")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each row is read inside its own try, so a row that fails to convert is skipped and the rest
	 * are still returned.
	 */
	public List getComments(int id) {
		List<GroupInfo> comments = new ArrayList<GroupInfo>();

		Cursor cursor = database.rawQuery("SELECT * FROM comments WHERE newsid = "+id, null);	

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			try {
				GroupInfo groupinfo = new GroupInfo();
				groupinfo.setId(cursor.getInt(0));
				groupinfo.setTitle(cursor.getString(1));
				groupinfo.setDate(cursor.getString(2));
				groupinfo.setUrl(cursor.getString(3));
				groupinfo.setCount(cursor.getInt(4));
				comments.add(groupinfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return comments;

	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * String.valueOf turns a null into the text "null", so a null field is stored as that
	 * four-letter string rather than as SQL NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


	/**
	 * Matches on Tag_ID, so the tag's links in NewsAndTags are kept.
	 */
	public void updateTag(Comment newTag) {

		database.execSQL("UPDATE news_tag SET Tag_Title="+DatabaseUtils.sqlEscapeString(newTag.getAuthor())+" , Tag_Color="+quote(newTag.getText())+" WHERE Tag_ID="+newTag.getId());

	}

	/**
	 * Like saveTags, each row is its own statement, and a failure leaves the earlier rows written.
	 */
	public void saveRealTags(List tags) {
		try {
			for (int i = 0; i < tags.size(); i++) {
				database.execSQL("insert or replace into Real_Tags(Tag_ID,Tag_Title) VALUES ("+((Comment)tags.get(i)).getId()+","+quote(((Comment)tags.get(i)).getAuthor())+")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts rows with active=1 in every category type.
	 */
	public int countActiveGroups() {
		Cursor cursor = database.rawQuery("Select count(active) From News_Group Where active=1", null);
		cursor.moveToFirst();
		int tot = 0;
		tot = cursor.getInt(0);
		cursor.close();
		return tot;
	}

	/**
	 * NewsAndTags comes first in this join, so every News column is shifted by 4: the news id is
	 * at 4, title at 6, and the Viewed_News id at 18. The group id is set to the tag, not read
	 * from News. With no ORDER BY, the list is the cursor order reversed.
	 */
	public List getUserNewsByTag(int tag) {

		List<NewsItem> news = new ArrayList<NewsItem>();


		Cursor cursor = database.rawQuery("Select * From NewsAndTags LEFT JOIN News ON NewsAndTags.newsid=News.newsid LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where Tag_ID="+tag+" AND ByUser=1", null);

		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(4));
			newNews.setGroupId(tag);
			newNews.setTitle(cursor.getString(6));
			newNews.setPreTitle(cursor.getString(7));
			newNews.setLead(cursor.getString(8));

			newNews.setViewedTime(cursor.getLong(9));

			newNews.setPublishDate(cursor.getString(11));
			newNews.setBody(cursor.getString(12));
			newNews.setTags(cursor.getString(13));

			newNews.setClosed(cursor.getInt(14));
			newNews.setImagePath(cursor.getString(15));
			newNews.setLikes(cursor.getString(16));
			if (cursor.getInt(4)==cursor.getInt(18)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);



			news.add(newNews);
			cursor.moveToPrevious();
		}


		// Make sure to close the cursor
		cursor.close();

		return news;
	}

	/**
	 * Removes just the one link; the tag and the news item remain.
	 */
	public void deleteTagLink(int newsid, int tagid) {
		database.execSQL("DELETE FROM NewsAndTags WHERE newsid="+newsid+" AND Tag_ID="+tagid);

	}

	/**
	 * Deletes the tag and then all its links, so no link is left pointing at a removed tag.
	 */
	public void deleteTag(Comment newTag) {
		database.execSQL("Delete from news_tag WHERE Tag_ID = "+newTag.getId());
		database.execSQL("Delete from NewsAndTags WHERE Tag_ID = "+newTag.getId());

	}

	/**
	 * Sorted by orderid, the value setGroupOrder writes.
	 */
	public List getActiveGroups() {
		List<NewsGroup> groups = new ArrayList<NewsGroup>();
		Cursor cursor = database.rawQuery("Select * From News_Group Where active=1 ORDER BY orderid", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NewsGroup newGp=new NewsGroup(cursor.getInt(0), cursor.getString(1));
			newGp.setActive(cursor.getInt(2));
			newGp.setStreamSize(cursor.getInt(4));
			newGp.setExteraGroupId(cursor.getString(3));
			try {
				// Column 7 is read inside a try, so a failure here only skips the type and the
				// group is still added.
				newGp.setType(cursor.getInt(7)); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			groups.add(newGp);

			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return groups;
	}

	/**
	 * Same as getUserNewsByTag but includes links with any ByUser value.
	 */
	public List getAllNewsByTag(int tag) {
		List news = new ArrayList<NewsItem>();
		Cursor cursor = database.rawQuery("Select * From NewsAndTags LEFT JOIN News ON NewsAndTags.newsid=News.newsid LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where Tag_ID="+tag, null);

		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(4));
			newNews.setGroupId(tag);
			newNews.setTitle(cursor.getString(6));
			newNews.setPreTitle(cursor.getString(7));
			newNews.setLead(cursor.getString(8));

			newNews.setViewedTime(cursor.getLong(9));

			newNews.setPublishDate(cursor.getString(11));
			newNews.setBody(cursor.getString(12));
			newNews.setTags(cursor.getString(13));

			newNews.setClosed(cursor.getInt(14));
			newNews.setImagePath(cursor.getString(15));
			newNews.setLikes(cursor.getString(16));
			if (cursor.getInt(4)==cursor.getInt(18)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);



			news.add(newNews);
			cursor.moveToPrevious();
		}


		// Make sure to close the cursor
		cursor.close();

		return news;
	}

	public void setGroupOrder(int id, int order) {
		database.execSQL("UPDATE News_Group SET orderid="+order+" WHERE newsgroupid="+id);
	}

	/**
	 * Tags are returned as NewsGroup objects, with the second news_tag column (the color, as
	 * saveTag writes it) stored as the description.
	 */
	public List getTags() {
		List<NewsGroup> groups = new ArrayList<NewsGroup>();
		Cursor cursor = database.rawQuery("Select * From news_tag", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NewsGroup newGp=new NewsGroup(cursor.getInt(0), cursor.getString(1));
			newGp.setDescription(cursor.getString(2));
			groups.add(newGp);

			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return groups;
	}

	/**
	 * After the four NewsAndTags columns come Tag_ID, Tag_Title and Tag_Color at 4, 5 and 6. On an
	 * exception the tags collected so far are returned.
	 */
	public List getTagsForNews(int newsid) {
		List<Comment> tags = new ArrayList<Comment>();
		try {
			Cursor cursor = database.rawQuery("Select * From NewsAndTags LEFT JOIN news_tag ON NewsAndTags.Tag_ID=news_tag.Tag_ID Where newsid="+newsid, null);
			cursor.moveToLast();
			while (!cursor.isBeforeFirst()) {
				Comment comment=new Comment();
				comment.setId(cursor.getInt(4));
				comment.setAuthor(cursor.getString(5));
				comment.setText(cursor.getString(6));
				tags.add(comment);
				cursor.moveToPrevious();
			}		
			cursor.close();
			return tags;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tags;
	}

	/**
	 * Pages backward through a group: up to 15 items older than newsid. With contiguous ids and
	 * newsid 100, it returns 85 to 99 in ascending order. Unlike the other readers, likes are not
	 * set.
	 */
	public List getGroupNewsBefore(int groupid, int newsid) {



		List<NewsItem> news = new ArrayList<NewsItem>();
		Cursor	cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where newsgroupid="+groupid+" AND News.newsid < "+newsid+"  order by newsid DESC limit 0,15", null);
		
		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(0));
			newNews.setGroupId(cursor.getInt(1));
			newNews.setTitle(cursor.getString(2));
			newNews.setPreTitle(cursor.getString(3));
			newNews.setLead(cursor.getString(4));

			newNews.setViewedTime(cursor.getLong(5));

			newNews.setPublishDate(cursor.getString(7));
			newNews.setBody(cursor.getString(8));
			newNews.setTags(cursor.getString(9));

			newNews.setClosed(cursor.getInt(10));
			newNews.setImagePath(cursor.getString(11));
			if (cursor.getInt(0)==cursor.getInt(14)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);



			news.add(newNews);
			cursor.moveToPrevious();
		}

		
		cursor.close();

		return news;





	}

	/**
	 * Real_Tags is read as id and title only.
	 */
	public List getRealTags() {

		List<Comment> tags = new ArrayList<Comment>();
		Cursor cursor = database.rawQuery("Select * From Real_Tags", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Comment newTag=new Comment();
			newTag.setId(cursor.getInt(0));
			newTag.setAuthor(cursor.getString(1));
			tags.add(newTag);

			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();

		return tags;
	}


	public List getSiteNewsBefore(int siteid, int newsid) {



		List<NewsItem> news = new ArrayList<NewsItem>();
		Cursor	cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where siteid="+siteid+" AND News.newsid < "+newsid+"  order by newsid DESC limit 0,15", null);
		cursor.moveToLast();
		while (!cursor.isBeforeFirst()) {
			NewsItem newNews=new NewsItem(context,0);
			newNews.setId(cursor.getInt(0));
			newNews.setGroupId(cursor.getInt(1));
			newNews.setTitle(cursor.getString(2));
			newNews.setPreTitle(cursor.getString(3));
			newNews.setLead(cursor.getString(4));

			newNews.setViewedTime(cursor.getLong(5));

			newNews.setPublishDate(cursor.getString(7));
			newNews.setBody(cursor.getString(8));
			newNews.setTags(cursor.getString(9));

			newNews.setClosed(cursor.getInt(10));
			newNews.setImagePath(cursor.getString(11));
			if (cursor.getInt(0)==cursor.getInt(14)) 
				newNews.setSelected(true);
			else
				newNews.setSelected(false);



			news.add(newNews);
			cursor.moveToPrevious();
		}

		
		cursor.close();

		return news;

	}

	/**
	 * Returns 0 when the lookup gives no value, so callers can treat 0 as an empty table.
	 */
	public int getMaxTagId() {

		Cursor cursor = database.rawQuery("Select MAX(Tag_ID) From Real_Tags", null);
		cursor.moveToFirst();
		int myid = 0;
		if (!cursor.isAfterLast())
			myid=cursor.getInt(0);
		cursor.close();
		return myid;
	}

	/**
	 * Up to 100 links with Reported=0, in the same order markTagsReported uses, so marking after a
	 * report covers the same links as long as none change in between. Id comes from the first
	 * NewsAndTags column and the author from Tag_Title.
	 */
	public List getUnreportedTags() {

		List<Comment> tags = new ArrayList<Comment>();
		Cursor cursor = database.rawQuery("Select * From NewsAndTags LEFT JOIN news_tag ON NewsAndTags.Tag_ID=news_tag.Tag_ID WHERE Reported=0 ORDER BY NewsAndTags.Tag_ID, NewsAndTags.rowid limit 0,100", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Comment newTag=new Comment();
			newTag.setId(cursor.getInt(0));
			newTag.setAuthor(cursor.getString(5));
			tags.add(newTag);

			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();

		return tags;
	}

	public List getAllTags() {

		List<Comment> tags = new ArrayList<Comment>();
		Cursor cursor = database.rawQuery("Select * From news_tag", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tags.add(new Comment(cursor.getInt(0),cursor.getString(1),cursor.getString(2)));
			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();

		return tags;
	}

	/**
	 * Only groups that are both active and of category type 3; here the title column 5 is read
	 * too.
	 */
	public List getActiveCategoryGroups() {
		List<NewsGroup> groups = new ArrayList<NewsGroup>();
		Cursor cursor = database.rawQuery("Select * From News_Group Where (active='1') AND (groupcategorytype='3')", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NewsGroup newGp=new NewsGroup(cursor.getInt(0), cursor.getString(1));
			newGp.setActive(cursor.getInt(2));
			newGp.setStreamSize(cursor.getInt(4));
			newGp.setExteraGroupId(cursor.getString(3));
			newGp.setTitle(cursor.getString(5));
			groups.add(newGp);

			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return groups;
	}

	/**
	 * Only the first two Viewed_News columns are kept, put into the id and group id fields of
	 * otherwise empty items.
	 */
	public List getUnreportedViews() {
		List<NewsItem> groups = new ArrayList<NewsItem>();
		Cursor cursor = database.rawQuery("Select * From Viewed_News Where reported=0 limit 0,100", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NewsItem newGp=new NewsItem(context,0);
			newGp.setId(cursor.getInt(0));
			newGp.setGroupId(cursor.getInt(1));
			groups.add(newGp);

			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return groups;
	}

	/**
	 * Selects the rows with the same query getUnreportedViews runs, joins their ids into a list
	 * (",4,9" becomes "4,9") and deletes those rows.
	 */
	public void deleteReportedViews() {
		String tags = "";
		Cursor cursor = database.rawQuery("Select * From Viewed_News Where reported=0 limit 0,100", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tags=tags+","+ cursor.getString(0);			
			cursor.moveToNext();
		}
		cursor.close();
		
		if (tags.length()>1)
			tags=tags.substring(1);
		
		database.execSQL("Delete from Viewed_News WHERE newsid in ("+tags+")");

	}

	/**
	 * Collects rowids rather than tag ids, so only the listed link rows change, even when one tag
	 * has many links.
	 */
	public void markTagsReported() {
		String tags = "";
		// the links getUnreportedTags reads, in its order
		Cursor cursor = database.rawQuery("Select rowid From NewsAndTags Where Reported=0 ORDER BY Tag_ID, rowid limit 0,100", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tags=tags+","+ cursor.getString(0);			
			cursor.moveToNext();
		}
		cursor.close();

		if (tags.length()>1)
			tags=tags.substring(1);
		System.out.println("UPDATE NewsAndTags SET Reported=1 WHERE rowid IN ("+tags+")");
		database.execSQL("UPDATE NewsAndTags SET Reported=1 WHERE rowid IN ("+tags+")");

	}

	/**
	 * Up to 200 items with closedtag=0, each with its tags attached by a query per row; on an
	 * exception the items read so far are returned.
	 */
	public List getUnclosedNews() {
		List news = new ArrayList<NewsItem>();
		try {
			Cursor cursor = database.rawQuery("Select * From News LEFT JOIN Viewed_News ON News.newsid=Viewed_News.newsid Where closedtag=0 limit 0,200", null);
			cursor.moveToLast();
			while (!cursor.isBeforeFirst()) {
				NewsItem newNews=new NewsItem(context,0);
				newNews.setId(cursor.getInt(0));
				newNews.setGroupId(cursor.getInt(1));
				newNews.setTitle(cursor.getString(2));
				newNews.setPreTitle(cursor.getString(3));
				newNews.setLead(cursor.getString(4));

				newNews.setViewedTime(cursor.getLong(5));

				newNews.setPublishDate(cursor.getString(7));
				newNews.setBody(cursor.getString(8));
				newNews.setTags(cursor.getString(9));

				newNews.setClosed(cursor.getInt(10));
				newNews.setImagePath(cursor.getString(11));
				newNews.setLikes(cursor.getString(12));
				if (cursor.getInt(0)==cursor.getInt(14)) 
					newNews.setSelected(true);
				else
					newNews.setSelected(false);
				newNews.setComments(getTagsForNews(cursor.getInt(0)));

				news.add(newNews);
				cursor.moveToPrevious();
			}
			cursor.close();
			return news;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}



}
