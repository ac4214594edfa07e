package ir.melvono.chi24.network;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

import ir.melvono.chi24.Classes.Comment;
import ir.melvono.chi24.Classes.GroupInfo;
import ir.melvono.chi24.Classes.NewsGroup;
import ir.melvono.chi24.Classes.NewsItem;
import ir.melvono.chi24.database.NewsDao;
import ir.melvono.chi24.functions.AppConfig;

// The news server's calls: one POST each to AppConfig's server address + path
public class ServerApi {

	public static final String PATH_DEVICE = "device";
	public static final String PATH_CATALOG = "catalog";
	public static final String PATH_NEWS = "news";
	public static final String PATH_USER_TAGS = "usertags";
	public static final String PATH_READ_TIMES = "readtimes";
	public static final String PATH_MESSAGE = "message";
	public static final String PATH_REAL_TAGS = "realtags";
	public static final String PATH_GRID_TAGS = "gridtags";
	public static final String PATH_BUG = "bug";
	public static final String PATH_REPORT = "report";

	// set while a failure report is being sent on this thread
	private static final ThreadLocal reporting = new ThreadLocal();

	private static ServerRequest newRequest(Context context, String path) {
		return new ServerRequest(AppConfig.getServerAddress(context) + path,
				context);
	}

	/**
	 * A null becomes an empty parameter, not the text "null".
	 */
	private static String value(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * Returns null on any status but 200 or on a missing body. A body that is not JSON throws.
	 */
	private static JSONObject sendJson(ServerRequest request) throws Exception {
		request.send(false);
		if (request.getStatusCode() != HttpStatus.SC_OK
				|| request.getServerResponse() == null)
			return null;
		return new JSONObject(request.getServerResponse().trim());
	}

	/**
	 * The reply is never read; failures are only logged.
	 */
	public static void sendDeviceInfo(Context context, String androidId,
			String deviceId, String mac, String model, String version) {
		try {
			ServerRequest request = newRequest(context, PATH_DEVICE);
			request.addParam("appkey", AppConfig.getAppKey(context));
			request.addParam("androidid", value(androidId));
			request.addParam("deviceid", value(deviceId));
			request.addParam("mac", value(mac));
			request.addParam("model", value(model));
			request.addParam("version", value(version));
			request.send(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// the catalogue: categories and sources not yet in the database are added
	public static void initData(Context context) {
		try {
			ServerRequest request = newRequest(context, PATH_CATALOG);
			request.addParam("appkey", AppConfig.getAppKey(context));
			JSONObject reply = sendJson(request);
			if (reply == null)
				return;
			JSONArray categories = reply.optJSONArray("categories");
			JSONArray sources = reply.optJSONArray("sources");

			NewsDao db = new NewsDao(context);
			db.open();
			try {
				// known holds the ids of stored categories (1) and sources (2). The two share one
				// id space, so a source with a category's id is skipped.
				Set known = new HashSet();
				List groups = new ArrayList();
				groups.addAll(db.loadGroups(1));
				groups.addAll(db.loadGroups(2));
				for (int i = 0; i < groups.size(); i++)
					known.add(Integer.valueOf(((NewsGroup) groups.get(i)).getId()));

				// A missing categories or sources array adds nothing.
				for (int i = 0; categories != null && i < categories.length(); i++) {
					JSONObject c = categories.getJSONObject(i);
					int id = c.getInt("id");
					if (known.contains(Integer.valueOf(id)))
						continue;
					NewsGroup group = new NewsGroup(id, c.optString("title"));
					// A category's extra group id is its own id.
					group.setStreamSize(1);
					group.setExteraGroupId(String.valueOf(id));
					group.setActive(0);
					db.saveGroup(group);
					// Adding the id here saves a duplicate later in the reply only once.
					known.add(Integer.valueOf(id));
				}
				for (int i = 0; sources != null && i < sources.length(); i++) {
					JSONObject s = sources.getJSONObject(i);
					int id = s.getInt("id");
					if (known.contains(Integer.valueOf(id)))
						continue;
					NewsGroup group = new NewsGroup(id, s.optString("title"));
					group.setStreamSize(2);
					// A source's extra group id is its category's id. A missing categoryid throws
					// and ends the import, but groups already saved stay saved.
					group.setExteraGroupId(String.valueOf(s.getInt("categoryid")));
					group.setActive(0);
					db.saveGroup(group);
					known.add(Integer.valueOf(id));
				}
			} finally {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// gridTags/gridSizes: the streams and their types (1 category, 2 source, 3 label)
	public static void fetchNews(Context context, String appKey, String page,
			String count, String lastId, String gridTags, String gridSizes,
			List tagList, String tagFilter) {
		try {
			ServerRequest request = newRequest(context, PATH_NEWS);
			request.addParam("appkey", value(appKey));
			request.addParam("page", value(page));
			request.addParam("count", value(count));
			request.addParam("lastid", value(lastId));
			request.addParam("gridtags", value(gridTags));
			request.addParam("gridsizes", value(gridSizes));
			request.addParam("tagfilter", value(tagFilter));
			// each label: its keyword and rules ("id:2" category, "id:1" source)
			for (int i = 0; tagList != null && i < tagList.size(); i++) {
				// A label with id -10 sends label_-10 with its name and rules_-10 with its title.
				NewsGroup label = (NewsGroup) tagList.get(i);
				request.addParam("label_" + label.getId(), value(label.getName()));
				request.addParam("rules_" + label.getId(), value(label.getTitle()));
			}
			JSONObject reply = sendJson(request);
			if (reply == null)
				return;
			JSONArray streams = reply.optJSONArray("streams");
			// A reply without streams stores nothing and raises no error.
			if (streams == null)
				return;

			NewsDao db = new NewsDao(context);
			db.open();
			try {
				for (int i = 0; i < streams.length(); i++) {
					JSONObject stream = streams.getJSONObject(i);
					int streamId = stream.optInt("id");
					// A stream without a type counts as a category (1).
					int type = stream.optInt("type", 1);
					JSONArray news = stream.optJSONArray("news");
					for (int j = 0; news != null && j < news.length(); j++)
						saveNews(context, db, news.getJSONObject(j), type == 3 ? streamId : -1);
				}
			} finally {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// NewsDao stores NewsItem's fields into the News columns by position
	private static void saveNews(Context context, NewsDao db, JSONObject n,
			int labelId) throws Exception {
		NewsItem item = new NewsItem(context, 0);
		// newsid is required: getInt throws without it and ends the rest of the reply. The other
		// fields default to empty or 0.
		item.setId(n.getInt("newsid"));
		item.setGroupId(labelId != -1 ? labelId : n.optInt("newsgroupid"));
		item.setTitle(n.optString("pretitle"));
		item.setPreTitle(n.optString("title"));
		item.setLead(n.optString("lead"));
		item.setViewedTime(n.optLong("publishdate"));
		item.setPublishDate(n.optString("context"));
		item.setBody(n.optString("pageurl"));
		item.setTags(n.optString("imgpath"));
		item.setClosed(n.optInt("siteid"));
		item.setImagePath(n.optString("sitename"));
		item.setLikes(n.optString("serviceid"));
		// closedtag: not yet tag-processed
		item.setSiteId(0);
		db.saveNews(item);

		JSONArray comments = n.optJSONArray("comments");
		for (int k = 0; comments != null && k < comments.length(); k++) {
			JSONObject c = comments.getJSONObject(k);
			GroupInfo comment = new GroupInfo();
			comment.setId(c.getInt("commentid"));
			comment.setTitle(c.optString("text"));
			comment.setDate(c.optString("name"));
			comment.setUrl(c.optString("date"));
			comment.setCount(c.optInt("parentid"));
			// A comment is tied to its news through the type field.
			comment.setType(item.getId());
			db.saveComment(comment);
		}
	}

	// the user's tag links, then the reading times, each once
	public static void sendUserTags(Context context) {
		try {
			NewsDao db = new NewsDao(context);
			db.open();
			List tags;
			try {
				// The database is closed while each request is out and reopened only to record the
				// result.
				tags = db.getUnreportedTags();
			} finally {
				db.close();
			}
			if (tags.size() > 0) {
				ServerRequest request = newRequest(context, PATH_USER_TAGS);
				request.addParam("appkey", AppConfig.getAppKey(context));
				for (int i = 0; i < tags.size(); i++) {
					Comment tag = (Comment) tags.get(i);
					// One tag parameter per link. News 1001 tagged بازار sends tag=1001:بازار.
					request.addParam("tag", tag.getId() + ":" + value(tag.getAuthor()));
				}
				request.send(false);
				// Only a 200 marks the tags reported, so after a failed send they go out again
				// next time.
				if (request.getStatusCode() == HttpStatus.SC_OK) {
					db.open();
					try {
						db.markTagsReported();
					} finally {
						db.close();
					}
				}
			}

			db.open();
			List views;
			try {
				views = db.getUnreportedViews();
			} finally {
				db.close();
			}
			if (views.size() > 0) {
				ServerRequest request = newRequest(context, PATH_READ_TIMES);
				request.addParam("appkey", AppConfig.getAppKey(context));
				for (int i = 0; i < views.size(); i++) {
					NewsItem view = (NewsItem) views.get(i);
					// The second number is what getUnreportedViews puts in groupId:
					// addViewTime(1001, 12) sends view=1001:12.
					request.addParam("view", view.getId() + ":" + view.getGroupId());
				}
				request.send(false);
				if (request.getStatusCode() == HttpStatus.SC_OK) {
					db.open();
					try {
						// Reported views are deleted, whereas reported tags are only marked.
						db.deleteReportedViews();
					} finally {
						db.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// the server's message: messageid, message, link (empty when none)
	public static List checkAppVersion(Context context, String appKey,
			String versionCode) {
		// On any failure the result is an empty list, never null.
		List result = new ArrayList();
		try {
			ServerRequest request = newRequest(context, PATH_MESSAGE);
			request.addParam("appkey", value(appKey));
			request.addParam("version", value(versionCode));
			request.send(false);
			if (request.getStatusCode() == HttpStatus.SC_OK
					&& request.getServerResponse() != null) {
				// The reply is XML; it is re-encoded as UTF-8 for the parser.
				result = UpdateXmlParser.parseUpdates(context,
						new ByteArrayInputStream(request.getServerResponse()
								.trim().getBytes("UTF-8")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// the server's tags newer than the newest one here
	public static StatusInfo getTagList(Context context) {
		StatusInfo status = new StatusInfo();
		try {
			NewsDao db = new NewsDao(context);
			db.open();
			int maxId;
			try {
				maxId = db.getMaxTagId();
			} finally {
				db.close();
			}
			ServerRequest request = newRequest(context, PATH_REAL_TAGS);
			request.addParam("appkey", AppConfig.getAppKey(context));
			request.addParam("lastid", String.valueOf(maxId));
			JSONObject reply = sendJson(request);
			if (reply == null)
				return status;
			JSONArray tags = reply.optJSONArray("tags");
			List list = new ArrayList();
			for (int i = 0; tags != null && i < tags.length(); i++) {
				JSONObject t = tags.getJSONObject(i);
				// Each tag gets empty text.
				list.add(new Comment(t.getInt("id"), t.optString("title"), ""));
			}
			if (list.size() > 0) {
				db.open();
				try {
					db.saveRealTags(list);
				} finally {
					db.close();
				}
			}
			status.setCode(HttpStatus.SC_OK);
			status.setMessage("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	// tags found in news bodies: Comment id = news id, author = tag titles
	public static void sendGridTags(Context context, List comments) {
		try {
			if (comments == null || comments.size() == 0)
				return;
			ServerRequest request = newRequest(context, PATH_GRID_TAGS);
			request.addParam("appkey", AppConfig.getAppKey(context));
			for (int i = 0; i < comments.size(); i++) {
				Comment comment = (Comment) comments.get(i);
				request.addParam("grid", comment.getId() + ":" + value(comment.getAuthor()));
			}
			request.send(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean sendBugReport(Context context, String name,
			String message) {
		try {
			ServerRequest request = newRequest(context, PATH_BUG);
			request.addParam("appkey", AppConfig.getAppKey(context));
			request.addParam("name", value(name));
			request.addParam("message", value(message));
			JSONObject reply = sendJson(request);
			// True only when the reply's status is exactly "ok"; any other reply or any failure
			// gives false.
			return reply != null && "ok".equals(reply.optString("status"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// a failed request's report; a report that fails is not reported again
	public static void sendReport(Context context, String status,
			String reason, String params, String functionNumber,
			String androidId, String deviceId, String mac) {
		// If sending this report leads back here on the same thread, the call returns at once, so
		// a failing report never reports itself.
		if (reporting.get() != null)
			return;
		reporting.set(Boolean.TRUE);
		try {
			ServerRequest request = newRequest(context, PATH_REPORT);
			request.addParam("status", value(status));
			request.addParam("reason", value(reason));
			request.addParam("params", value(params));
			request.addParam("function", value(functionNumber));
			request.addParam("androidid", value(androidId));
			request.addParam("deviceid", value(deviceId));
			request.addParam("mac", value(mac));
			request.send(false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared in finally so the next failure on this thread can be reported.
			reporting.remove();
		}
	}
}
