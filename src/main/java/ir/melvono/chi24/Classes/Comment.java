/*
 * Plain holder for one comment, keeping a numeric id, its text and its author, filled either by
 * the three-argument constructor or by setters.
 */
package ir.melvono.chi24.Classes;

public class Comment {

	/**
	 * The writer argument is stored as the author returned by getAuthor.
	 */
	public Comment(int id, String writer, String text) {
		this.id = id;
		this.author = writer;
		this.text = text;
	}
	
	public Comment() {
	
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	int id;
	String text;
	String author;
}
