/*
 * Mutable record describing one group entry: title, date, URL, numeric id, type and item count,
 * read and written only through plain getters and setters.
 */
package ir.melvono.chi24.Classes;

public class GroupInfo {

	private String title;
	private String date;
	private String url;
	private int id;
	private int type;
	private int count;
	private int sortOrder = 0;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}

	/**
	 * The parameter is assigned directly to the id field.
	 */
	public void setId(int iD) {
		id = iD;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getUrl() {
		return url;
	}
}
