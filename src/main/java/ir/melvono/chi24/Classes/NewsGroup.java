/*
 * Mutable description of a news group: the id and name are set by the constructor and never
 * changed afterwards, while the other fields keep defaults until their setters run.
 */
package ir.melvono.chi24.Classes;

public class NewsGroup {
	private int id;
	private String name;

	private String image;
	private String description;
	private int orderId = 1;
	private int active = 1;
	private String title = "";
	private int type = 1;
	/**
	 * Defaults to the string "-1" rather than null, so getExteraGroupId returns a non-null value
	 * until it is set.
	 */
	private String exteraGroupId = "-1";
	private boolean hidden = false;
	/**
	 * Starts at -1; NewsItemClickListener2 sends this value to NewsActivity as the "GroupType"
	 * extra.
	 */
	private int streamSize = -1;

    public NewsGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setExteraGroupId(String exteraGroupId) {
		this.exteraGroupId = exteraGroupId;
	}

	public int getStreamSize() {
		return streamSize;
	}

	public void setStreamSize(int streamSize) {
		this.streamSize = streamSize;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExteraGroupId() {
		return exteraGroupId;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

}
