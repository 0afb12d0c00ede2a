/*
 * Keeps a per-user viewing history in the newHistoryRecord table, and every read and write filters
 * on a userId column filled from getTableName(). add upserts one row per sid, merging episode sids
 * into a '#'-delimited list and evicting a row once the user holds 200. update patches up to three
 * columns, while delete and deleteByType remove rows by sid, by type, or the user's whole history.
 * MediaItem fields go into columns whose names differ from the fields, and queryItem, loadAll and
 * queryByType read that mapping back, with the list reads also deriving isSeries from
 * effectiveTime. Query results reach the caller through the callback, not the return value.
 */
package com.ralveria.ui.data.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.CacheModels.ItemDesc;
import com.ralveria.ui.data.CacheModels.MediaItem;
import com.ralveria.ui.data.CacheModels.OperationType;
import com.ralveria.ui.data.CacheModels.SearchResult;
import com.ralveria.ui.data.Callbacks.OperationCallback;
import com.ralveria.ui.storage.MainDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
* @ClassName: HistoryOperation 
* @Description: 浏览历史
*/
public class HistoryOperation  extends DbHelper implements DataOperation {
	
	public HistoryOperation(Context context) {
		super(context);
	}
	@Override
	public boolean add(Object data, OperationCallback callback) {
		// Null or non-MediaItem input counts as success and writes nothing; add never uses its
		// callback.
		if(data == null)
			return true;
		if(!(data instanceof MediaItem))
			return true;
		
		MediaItem item = (MediaItem)data;
		// The table-name value doubles as the userId column value, so every row this class touches
		// is filtered by it.
		String tableName = getTableName();
		long updataTime = System.currentTimeMillis();
		ContentValues contentvalues = new ContentValues();
		// Column names do not match field names (sid ← actor, title ← language, type ← score, and
		// so on); the read paths below invert this exact mapping, so any change here must be
		// mirrored there.
		contentvalues.put("sid", item.actor);
		contentvalues.put("title", item.language);
		contentvalues.put("episodeCount", item.title);
		contentvalues.put("imgUrl", item.area);
		contentvalues.put("type", item.score);
		contentvalues.put("viewEpisode", item.cover);
		contentvalues.put("viewDuration", item.status);
		contentvalues.put("duration", item.type);
		contentvalues.put("updateEpisode", item.url);
		contentvalues.put("episodeSid", item.genre);
		// Starting value for a new row: appendEpisodeSid("", "e1") yields "#e1#". It is replaced
		// below when a row for this sid already exists.
		contentvalues.put("episodesidList", appendEpisodeSid("",item.genre));
		contentvalues.put("dateTime", item.duration);
		contentvalues.put("tagCode", item.shareUrl);
		contentvalues.put("tagIconUrl", item.sourceName);
		contentvalues.put("tagIconCode", item.playUrl);
		contentvalues.put("browseEpisode", item.tag);
		contentvalues.put("playOver", item.isFree);
		contentvalues.put("userId", tableName);
		contentvalues.put("updateTimeStamp", updataTime);
		contentvalues.put("uploadSuccessFlag", item.isSelected);
		contentvalues.put("source", item.remark);
		contentvalues.put("definition", item.extraInfo);
		contentvalues.put("videoScale", item.order);
		contentvalues.put("praiseState", item.viewCount);
		try {
			String[] str = { item.actor,tableName};
			Cursor cursor = MainDatabase.getInstance(context).getReadableDatabase().query("newHistoryRecord", null, "sid = ? and userId = ?", str, null, null, null);
			if (cursor.moveToFirst()) {
				String episodeList = cursor.getString(cursor.getColumnIndex("episodesidList"));
				// Merges with the stored list instead of overwriting it: "#e1#" plus "e2" gives
				// "#e1#e2#", while re-adding "e1" leaves it unchanged. Every other column takes
				// the new item's values.
				String mergedEpisodeList = appendEpisodeSid(episodeList,item.genre);
				contentvalues.put("episodesidList", mergedEpisodeList);
				MainDatabase.getInstance(context).getReadableDatabase().update("newHistoryRecord", contentvalues, "sid = ? and userId = ?", str);
			} else {
				Cursor userRowsCursor = MainDatabase.getInstance(context).getReadableDatabase().query("newHistoryRecord", null, "userId = ?", new String[]{tableName}, null, null, null);
				// 记录数达到200条时,先删除第一条记录
				if(userRowsCursor.getCount() >= 200){
					// Removes one row, the first the unordered query returns, so a user already at
					// 200 rows stays at 200 after the insert.
					if (userRowsCursor.moveToFirst()) {
						String sid = userRowsCursor.getString(userRowsCursor.getColumnIndex("sid"));
						MainDatabase.getInstance(context).getReadableDatabase().delete("newHistoryRecord", "sid = ? and userId = ? ", new String[]{sid,tableName});
					}
				}
				userRowsCursor.close();
				MainDatabase.getInstance(context).getWritableDatabase().insert("newHistoryRecord", null, contentvalues);
			}
			cursor.close();
		} catch (Exception e) {
			// Any database error, including a failed lookup, is reported as false.
			return false;
		}
		
		return true;
	}
	@Override
	public boolean delete(Object data, OperationCallback callback) {
		boolean ret = false;
		// Only a String sid deletes anything; null or other types fall through and still return
		// true.
		if (data != null && data instanceof String) {
			String param = (String)data;
			String tableName = getTableName();
			try {
			MainDatabase.getInstance(context).getWritableDatabase().delete("newHistoryRecord", "sid = ? and userId = ?", new String[]{param, tableName});
			} catch (Exception e) {
				return ret;
			}
		}
		
		ret = true;
		return ret;
	}
	@Override
	public boolean deleteByType(Object data, OperationCallback callback) {
		boolean ret = false;
		String tableName = getTableName();
		// A String removes the user's rows whose type column equals it (that column holds
		// MediaItem.score). Null or any other type clears every row of this user and leaves rows
		// under other userId values untouched.
		if (data != null && data instanceof String) {
			String param = (String)data;
			try {
				MainDatabase.getInstance(context).getWritableDatabase().delete("newHistoryRecord", "type = ? and userId = ?", new String[]{param,tableName});
			} catch (Exception e) {
				return ret;
			}
		} else {
			try {
				MainDatabase.getInstance(context).getWritableDatabase().delete("newHistoryRecord", "userId = ?", new String[]{tableName});
			} catch (Exception e) {
				return ret;
			}
		}
		
		ret = true;
		return ret;
	}
	@Override
	public boolean update(Object data, OperationCallback callback) {
		boolean ret = false;
		// Invalid input is reported as success without touching the database.
		if (data == null || !(data instanceof ItemDesc))
			return true;
		
		ItemDesc item = (ItemDesc)data;
		String tableName = getTableName();
		
		ContentValues contentvalues = new ContentValues();
		// Only non-empty fields are written, so absent values leave the stored columns as they
		// are. If none is set the values are empty, SQLiteDatabase.update throws, and the method
		// returns false.
		if(!TextUtils.isEmpty(item.iconUrl))
			contentvalues.put("updateEpisode", item.iconUrl);
		if(!TextUtils.isEmpty(item.remark))
			contentvalues.put("browseEpisode", item.remark);
		if(item.link != null && item.link.length() > 0)
			contentvalues.put("effectiveTime", item.link);
		try {			
			// ItemDesc.title carries the sid of the row to patch; no matching row still counts as
			// success.
			String[] param = {item.title, tableName};
			MainDatabase.getInstance(context).getWritableDatabase().update("newHistoryRecord", contentvalues, "sid = ? and userId = ?", param);
		} catch (Exception e) {
			return ret;
		}
		
		ret = true;
		return ret;
	}
	@Override
	public Object queryItem(Object data, OperationCallback callback) {
		// Results reach the caller only through the callback, which must be non-null on every
		// path; the return value is always null.
		if (data != null && data instanceof ItemDesc) {
			String tableName = getTableName();
			
			ItemDesc param = (ItemDesc)data;
			try {
				Cursor cursor = null;
				// Lookup prefers the sid in title and falls back to the episode sid in subtitle.
				// With neither set, the cursor stays null and the callback receives null.
				if(param.title != null && param.title.length() > 0){
					String[] strPar = { param.title,tableName};
					cursor = MainDatabase.getInstance(context).getReadableDatabase().query("newHistoryRecord", null, "sid = ? and userId = ?",strPar, null, null, null);
				}else if(param.subtitle != null && param.subtitle.length() > 0) {
					String[] strPar = { param.subtitle,tableName};
					cursor = MainDatabase.getInstance(context).getReadableDatabase().query("newHistoryRecord", null, "episodeSid = ? and userId = ?", strPar, null, null, null);
				}
				if (cursor != null) {
					if(cursor.moveToFirst()) {
						MediaItem media = new MediaItem();
						media.score = cursor.getString(cursor.getColumnIndex("type"));
						media.actor = cursor.getString(cursor.getColumnIndex("sid"));
						media.status = cursor.getInt(cursor.getColumnIndex("viewDuration"));
						media.cover = cursor.getString(cursor.getColumnIndex("viewEpisode"));
						media.type = cursor.getInt(cursor.getColumnIndex("duration"));
						media.language = cursor.getString(cursor.getColumnIndex("title"));
						media.duration = cursor.getString(cursor.getColumnIndex("dateTime"));
						media.title =  cursor.getString(cursor.getColumnIndex("episodeCount"));
						media.genre = cursor.getString(cursor.getColumnIndex("episodeSid"));
						media.year = cursor.getString(cursor.getColumnIndex("episodesidList"));
						media.area = cursor.getString(cursor.getColumnIndex("imgUrl"));
						media.id = cursor.getInt(cursor.getColumnIndex("isHd"));
						media.director = cursor.getString(cursor.getColumnIndex("linkData"));
						// isVip and isFree are set to false rather than read from the row.
						media.isVip = false;
						media.isFree = false;
						media.updateInfo = cursor.getString(cursor.getColumnIndex("score"));
						media.shareUrl = cursor.getString(cursor.getColumnIndex("tagCode"));
						media.playUrl = cursor.getString(cursor.getColumnIndex("tagIconCode"));
						media.sourceName = cursor.getString(cursor.getColumnIndex("tagIconUrl"));
						media.url = cursor.getString(cursor.getColumnIndex("updateEpisode"));
						media.imageUrl = cursor.getString(cursor.getColumnIndex("effectiveTime"));
						media.tag = cursor.getString(cursor.getColumnIndex("browseEpisode"));
						media.remark = cursor.getString(cursor.getColumnIndex("source"));
						media.extraInfo = cursor.getString(cursor.getColumnIndex("definition"));
						media.order = cursor.getInt(cursor.getColumnIndex("videoScale"));
						media.viewCount = cursor.getInt(cursor.getColumnIndex("praiseState"));
						// Only the first matching row is used, and the cursor is closed before the
						// callback runs.
						cursor.close();
						callback.onOperation(OperationType.OPERATION_HISTORYRECORD_QUERY_ITEM, media);
						return null;
					}
					cursor.close();
				}
				
				
			} catch (Exception e) {
				// Any failure during the lookup is reported to the callback as a null item.
				callback.onOperation(OperationType.OPERATION_HISTORYRECORD_QUERY_ITEM, null);
				return null;
			}
		}
		
		callback.onOperation(OperationType.OPERATION_HISTORYRECORD_QUERY_ITEM, null);
		return null;
	}
	/**
	 * Builds a SearchResult from all of the user's rows. items and keywords are prepended, so they
	 * run in reverse cursor order, while history and query keep cursor order. For rows A, B, C,
	 * items and keywords are C, B, A, history is A, B, C, and query is "[A,B,C]".
	 */
	private Object loadAll(Object data, OperationCallback callback) {
		SearchResult ret = new SearchResult();		
		ArrayList<MediaItem> temp = new ArrayList<CacheModels.MediaItem>();
		ArrayList<String> keywords = new ArrayList<String>();
		ArrayList<String>  history = new ArrayList<String>();		
		StringBuilder builder = new StringBuilder("[");
		Map<String, String> extra = new HashMap<String, String>();
		
		String tableName = getTableName();
		Cursor cursor = MainDatabase.getInstance(context).getReadableDatabase().query("newHistoryRecord", null, "userId = ?", new String[]{tableName}, null, null, null);
		// An empty cursor gives zero loop iterations: a SearchResult with empty lists and query
		// "[]".
		cursor.moveToFirst();
		
		MediaItem media = null;
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			// Now is formatted and reparsed at one-second precision. If parsing fails, date1 stays
			// null and the date rule marks no item isSeries.
			date1 = simpleDateFormat.parse(currentTime());
		} catch (ParseException ex) {
		}
		Date date2 = null;
		for (int i = 0; i < cursor.getCount(); i++) {
			media = new MediaItem();
			media.timestamp = cursor.getLong(cursor.getColumnIndex("updateTimeStamp"));
			media.score = cursor.getString(cursor.getColumnIndex("type"));
			media.actor = cursor.getString(cursor.getColumnIndex("sid"));
			media.type = cursor.getInt(cursor.getColumnIndex("duration"));
			media.language = cursor.getString(cursor.getColumnIndex("title"));
			media.duration = cursor.getString(cursor.getColumnIndex("dateTime"));
			media.status = cursor.getInt(cursor.getColumnIndex("viewDuration"));
			media.cover = cursor.getString(cursor.getColumnIndex("viewEpisode"));
			media.title =  cursor.getString(cursor.getColumnIndex("episodeCount"));
			media.genre = cursor.getString(cursor.getColumnIndex("episodeSid"));
			media.area = cursor.getString(cursor.getColumnIndex("imgUrl"));
			media.id = cursor.getInt(cursor.getColumnIndex("isHd"));
			media.director = cursor.getString(cursor.getColumnIndex("linkData"));
			media.isVip = false;
			media.isFree = false;
			media.updateInfo = cursor.getString(cursor.getColumnIndex("score"));
			media.shareUrl = cursor.getString(cursor.getColumnIndex("tagCode"));
			media.playUrl = cursor.getString(cursor.getColumnIndex("tagIconCode"));
			media.sourceName = cursor.getString(cursor.getColumnIndex("tagIconUrl"));
			media.url = cursor.getString(cursor.getColumnIndex("updateEpisode"));
			media.tag = cursor.getString(cursor.getColumnIndex("browseEpisode"));
			String browseEpisode = cursor.getString(cursor.getColumnIndex("browseEpisode"));
			media.remark = cursor.getString(cursor.getColumnIndex("source"));
			media.extraInfo = cursor.getString(cursor.getColumnIndex("definition"));
			media.order = cursor.getInt(cursor.getColumnIndex("videoScale"));
			media.viewCount = cursor.getInt(cursor.getColumnIndex("praiseState"));
			history.add(media.actor);
			if(i>0){
				builder.append(",");
			}
			builder.append(media.actor);
			// isSeries is false when episodeCount or browseEpisode equals updateEpisode. Otherwise
			// it becomes true only when effectiveTime parses to a time 0–30 whole days before now,
			// and it is left as constructed in every other case.
			if (media.title != null && media.title.equals(media.url)) {
				media.isSeries = false;
			}else if(media.url != null && browseEpisode != null && browseEpisode.equals(media.url)){
				media.isSeries = false;
			}else{
				// imageUrl is filled from effectiveTime only on this branch, so items caught by
				// the two tests above carry no effectiveTime.
				media.imageUrl = cursor.getString(cursor.getColumnIndex("effectiveTime"));
				if (media.imageUrl != null && media.imageUrl.length() > 0) {
					if (date1 != null) {
						long datediff = 0;
						date2 = null;
						try {
							date2 = simpleDateFormat.parse(media.imageUrl);
						} catch (ParseException ex) {
						}
						if (date2 != null) {
							// Long division truncates toward zero. 45 hours ago gives 1 (marked),
							// 31 days and 2 hours ago gives 31 (not marked), and 5 hours in the
							// future gives 0, which also passes the check.
							datediff = (date1.getTime() - date2.getTime())
									/ (1000 * 60 * 60 * 24);
							if (datediff >= 0 && datediff <= 30) {
								media.isSeries = true;
							}
						}

					}
				}
			}
			temp.add(0,media);
			keywords.add(0,media.actor);
			// extras maps each sid to its stored viewEpisode value; a repeated sid keeps the later
			// row's value.
			extra.put(media.actor, media.cover);
			cursor.moveToNext();
		}
		builder.append("]");
		cursor.close();
		ret.items = temp;
		ret.keywords = keywords;
		ret.history = history;
		ret.query = builder.toString();
		ret.extras = extra;
		callback.onOperation(OperationType.OPERATION_HISTORYRECORD_QUERY_ALL, ret);
		return ret;
	}
	
	/**
	 * Local time in the layout effectiveTime is compared against. In Android's DateFormat, 'HH' is
	 * the hour field running 0–23.
	 */
	public static String  currentTime(){  
		  String str; 
		  CharSequence dateformat ="yyyy-MM-dd HH:mm:ss"; 
		  // Formatted in the device's default time zone, the same zone the SimpleDateFormat
		  // instances parse in, so the day difference in the list reads is not skewed by zone.
		  str=DateFormat.format(dateformat,System.currentTimeMillis()).toString();  
		 return str;
	 }
	@Override
	public Object queryAll(Object data, OperationCallback callback) {
		// A String argument is a type filter handled by queryByType; anything else, including
		// null, loads the full history. Either way the result goes only to the callback.
		if (data != null && data instanceof String) {
			queryByType((String) data, callback);
		} else {
			loadAll(data, callback);
		}
		return null;
	}
	/**
	 * Scans all of the user's rows with the same column mapping and isSeries rule as loadAll and
	 * keeps those whose type column equals the argument, prepending each so the list runs in
	 * reverse cursor order. The callback gets a plain ArrayList under the same operation type
	 * loadAll uses with a SearchResult, so handlers must check the payload's class.
	 */
	private ArrayList<MediaItem> queryByType(String type, OperationCallback callback) {		
		ArrayList<MediaItem> temp = new ArrayList<CacheModels.MediaItem>();
		
		String tableName = getTableName();
		Cursor cursor = MainDatabase.getInstance(context).getReadableDatabase().query("newHistoryRecord", null, "userId = ?", new String[]{tableName}, null, null, null);
		cursor.moveToFirst();
		
		MediaItem media = null;
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = simpleDateFormat.parse(currentTime());
		} catch (ParseException ex) {
		}
		Date date2 = null;
		for (int i = 0; i < cursor.getCount(); i++) {
			media = new MediaItem();
			media.timestamp = cursor.getLong(cursor.getColumnIndex("updateTimeStamp"));
			media.score = cursor.getString(cursor.getColumnIndex("type"));
			media.actor = cursor.getString(cursor.getColumnIndex("sid"));
			media.type = cursor.getInt(cursor.getColumnIndex("duration"));
			media.language = cursor.getString(cursor.getColumnIndex("title"));
			media.duration = cursor.getString(cursor.getColumnIndex("dateTime"));
			media.status = cursor.getInt(cursor.getColumnIndex("viewDuration"));
			media.cover = cursor.getString(cursor.getColumnIndex("viewEpisode"));
			media.title =  cursor.getString(cursor.getColumnIndex("episodeCount"));
			media.genre = cursor.getString(cursor.getColumnIndex("episodeSid"));
			media.area = cursor.getString(cursor.getColumnIndex("imgUrl"));
			media.id = cursor.getInt(cursor.getColumnIndex("isHd"));
			media.director = cursor.getString(cursor.getColumnIndex("linkData"));
			media.isVip = false;
			media.isFree = false;
			media.updateInfo = cursor.getString(cursor.getColumnIndex("score"));
			media.shareUrl = cursor.getString(cursor.getColumnIndex("tagCode"));
			media.playUrl = cursor.getString(cursor.getColumnIndex("tagIconCode"));
			media.sourceName = cursor.getString(cursor.getColumnIndex("tagIconUrl"));
			media.url = cursor.getString(cursor.getColumnIndex("updateEpisode"));
			media.tag = cursor.getString(cursor.getColumnIndex("browseEpisode"));
			String browseEpisode = cursor.getString(cursor.getColumnIndex("browseEpisode"));
			media.remark = cursor.getString(cursor.getColumnIndex("source"));
			media.extraInfo = cursor.getString(cursor.getColumnIndex("definition"));
			media.order = cursor.getInt(cursor.getColumnIndex("videoScale"));
			media.viewCount = cursor.getInt(cursor.getColumnIndex("praiseState"));
			if (media.title != null && media.title.equals(media.url)) {
				media.isSeries = false;
			}else if(media.url != null && browseEpisode != null && browseEpisode.equals(media.url)){
				media.isSeries = false;
			}else{
				media.imageUrl = cursor.getString(cursor.getColumnIndex("effectiveTime"));
				if (media.imageUrl != null && media.imageUrl.length() > 0) {
					if (date1 != null) {
						long datediff = 0;
						date2 = null;
						try {
							date2 = simpleDateFormat.parse(media.imageUrl);
						} catch (ParseException ex) {
						}
						if (date2 != null) {
							datediff = (date1.getTime() - date2.getTime())
									/ (1000 * 60 * 60 * 24);
							if (datediff >= 0 && datediff <= 30) {
								media.isSeries = true;
							}
						}

					}
				}
			}
			
			// type is never null here, because queryAll passes only an argument that passed the
			// String instanceof test.
			if(type.equals(media.score))
				temp.add(0,media);
			cursor.moveToNext();
		}
		cursor.close();
		
		callback.onOperation(OperationType.OPERATION_HISTORYRECORD_QUERY_ALL, temp);
		return temp;
	}
	
	/** 
	 * 更新分集sid
	 */
	private String appendEpisodeSid(String target, String episodeSid){
		// episodesidList is a set of sids, each wrapped in '#'. The delimiters in the contains
		// test keep "e1" from matching inside "#e12#", so adding "e1" to it gives "#e12#e1#". A
		// null episodeSid is concatenated as the text "null".
		if (target == null)
			target = "#" + episodeSid + "#";
		else if (target.length() == 0) {
			target = "#" + episodeSid + "#";
		} else if (!target.contains("#" + episodeSid + "#")) {
			target = target + episodeSid + "#";
		}
		return target;
	}
}
