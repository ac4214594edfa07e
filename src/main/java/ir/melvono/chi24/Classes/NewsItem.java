/*
 * Holds one news entry: its text fields, image and ids, a like count kept as text, and a list of
 * comments that can be replaced wholesale or edited one entry at a time. The constructor stores
 * only the id and does not keep the Context. Every other field is set and read through plain
 * accessors. The one derived value is getReadTime, which formats viewedTime as relative Persian
 * text with PrettyTime.
 */
package ir.melvono.chi24.Classes;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class NewsItem implements Serializable{

	private String preTitle;
	private String title;
	private String lead;
	private String body;
	private String thumbnail;
	private String publishDate;
	private int id;
	/**
	 * Kept as a String and starts at "0", so getLikes returns text even before setLikes is called.
	 */
	private String likes = "0";
	/**
	 * Starts as an empty list so addComment and removeComment work before setComments is ever
	 * called.
	 */
	private List comments = new ArrayList();
	private String imagePath;
	private int groupId;
	private int siteId;
	private int closed;
	private long viewedTime;
	private boolean selected = false;
	private String tags = "";

	public NewsItem(Context context, int id){
		this.id = id;
	}
	
	public List getComments() {
		return comments;
	}

	public void removeComment(int id) {
		for (int i = 0; i < comments.size(); i++) {
			// The list is untyped, so any element that is not a Comment makes this cast throw
			// ClassCastException.
			if (((Comment) comments.get(i)).id == id) {
				comments.remove(i);
			}
		}
	}

	public void setViewedTime(long viewedTime) {
		this.viewedTime = viewedTime;
	}

	public void addComment(Comment c) {
		comments.add(c);
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public void setComments(List comments) {
		// Stores the caller's list itself, so later addComment and removeComment calls change that
		// same list.
		this.comments = comments;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setClosed(int closed) {
		this.closed = closed;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getClosed() {
		return closed;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public long getViewedTime() {
		return viewedTime;
	}

	// the news time as the rows show it
	public String getReadTime() {
		// viewedTime is read as seconds since the epoch and scaled to milliseconds for Date; for
		// example, 90 becomes 90000 ms. The "FA" locale makes PrettyTime word the result in
		// Persian.
		return new PrettyTime(new Locale("FA")).format(new Date(viewedTime * 1000L));
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getLikes() {
		return likes;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public String getTags() {
		return tags;
	}

	public void setLead(String lead) {
		this.lead = lead;
	}

	public String getBody() {
		return body;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getId() {
		return id;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getTitle() {
		return title;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public String getLead() {
		return lead;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public int getSiteId() {
		return siteId;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
