/*
 * Shows a paged list of news items fetched from a remote JSON endpoint, puts a banner ad into some
 * rows, and opens a tapped item's link in WebViewActivity. onCreate requests page 1, and every
 * response passes through resHandler into handlerNewsResult, which appends the parsed maps to
 * newsList. MyAdapter reads that same list object. Pull-down resets page to 1 and clears the list
 * before requesting again, while load-more raises page and requests the next one. A failed request
 * lowers page by one, so the same page is requested on the next load-more.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lornelia.util.AppConstants;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.show.api.RefreshListView;
import com.show.api.a_2;
import com.show.api.g;
import com.show.api.i;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现界面
 * 
 */
public class FindingsActivity extends Activity implements g {
	protected AQuery aQuery;
	private NativeAD nativeAD;
	private NativeADDataRef adItem;
	RefreshListView rListView; // 新闻列表
	MyAdapter adapter;
	final String NEWS_APPID = "YOUR_SHOWAPI_APP_ID";
	final String NEWS_SECRETKEY = "YOUR_SHOWAPI_SECRET";
	/**
	 * The same list object is handed to MyAdapter, so appending or clearing it here changes the
	 * rows once notifyDataSetChanged runs.
	 */
	List<Map<String, String>> newsList;
	/**
	 * Number of the most recently requested page: starts at 1, is reset to 1 on pull-down, is
	 * raised on load-more and is lowered by onFailure while above 1.
	 */
	int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findings);

		rListView = (RefreshListView) this
				.findViewById(R.id.findings_screen_listview);
		newsList = new ArrayList<Map<String, String>>();
		adapter = new MyAdapter(newsList);
		rListView.setAdapter(adapter);
		rListView.setOnRefreshListener(this);

		// The response arrives later in resHandler, so the list stays empty until then.
		new i("http://route.showapi.com/109-35", NEWS_APPID,
				NEWS_SECRETKEY).a(resHandler).a("page",
				page+"").a();
		

	}
	final AsyncHttpResponseHandler resHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] content,
				Throwable throwable) {
			throwable.printStackTrace();
			// Reverts the increment made in onLoadingMore, so the next load-more asks for the same
			// page again; page never drops below 1.
			if (page > 1) {
				page--;
			}
			Toast.makeText(FindingsActivity.this, getString(R.string.exception_msg_net_error), Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			try {
				// The body is decoded as UTF-8 before JSON parsing; if decoding throws, the
				// exception is only printed and nothing is appended.
				String result=new String(body,"utf-8");
				handlerNewsResult(result);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 处理新闻接口返回结果
	 */
	final void handlerNewsResult(String result){
		try {
			
			JSONObject json = new JSONObject(result);
			String resCode=json.getString("showapi_res_code");
			// Items are read from showapi_res_body.pagebean.contentlist. A missing key makes the
			// parser throw JSONException, which stops the loop and skips notifyDataSetChanged, but
			// items appended before the failing one stay in newsList.
			JSONObject jsonBody=json.getJSONObject("showapi_res_body");
			JSONObject jsonObjectBean=jsonBody.getJSONObject("pagebean");
			JSONArray jsonListObj=jsonObjectBean.getJSONArray("contentlist");
			for (int i = 0; i < jsonListObj.length(); i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("news_title", jsonListObj.getJSONObject(i).getString("title"));
				map.put("news_link", jsonListObj.getJSONObject(i).getString("link"));
				map.put("news_pubDate", jsonListObj.getJSONObject(i).getString("pubDate"));
				map.put("news_desc", jsonListObj.getJSONObject(i).getString("desc"));
				map.put("news_link", jsonListObj.getJSONObject(i).getString("link"));
				JSONArray jsonImg= jsonListObj.getJSONObject(i).getJSONArray("imageurls");
				// Only the first image URL is kept, and an empty string marks an item without
				// images; getView tests for that string to hide the image.
				if (jsonImg.length()>0) {
					map.put("news_img_url", jsonImg.getJSONObject(0).getString("url"));
				}
				else {
					map.put("news_img_url", "");
				}
				// Appends rather than replaces, so pages accumulate; pull-down has to clear the
				// list first.
				newsList.add(map);
			}
			adapter.notifyDataSetChanged();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 下拉刷新 */
	@Override
	public void onDownPullRefresh() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// The pause runs off the main thread, and onPostExecute then resets the list state
				// on the main thread.
				SystemClock.sleep(2000);// 线程暂停2秒
				return null;
			}

			protected void onPostExecute(Void result) {
				page=1;
				// Clearing before the request lets page 1 rebuild the list from empty instead of
				// adding duplicate rows; the list shows empty until the response lands.
				newsList.clear();
				new i("http://route.showapi.com/109-35", NEWS_APPID,
						NEWS_SECRETKEY).a(resHandler).a("page",
						page+"").a();
				adapter.notifyDataSetChanged();
				rListView.a();// 结束下拉刷新
			};
		}.execute();
	}

	/** 加载更多 */
	@Override
	public void onLoadingMore() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				SystemClock.sleep(5000);// 线程暂停5秒
				// page is raised before the request so that resHandler appends the next page;
				// onFailure lowers it again if the request fails.
				page++;
				new i("http://route.showapi.com/109-35", NEWS_APPID,
						NEWS_SECRETKEY).a(resHandler).a("page",
						page+"").a();
				return null;
			}

			protected void onPostExecute(Void result) {
				adapter.notifyDataSetChanged();
				rListView.b();// 结束加载更多
			};
		}.execute();
	}

	/**
	 * Time in milliseconds of the last back press that showed the quit hint; 0 means there has
	 * been none yet.
	 */
	long exitTime=0; 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10000 ms shows the hint and stores 10000. A second press at
			// 11500 is only 1500 ms later, not more than 2000, so the quit broadcast is sent. A
			// press at 12500 would show the hint again instead.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(
						FindingsActivity.this,
						getString(R.string.mainscreen_back_to_quit),
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				// After the broadcast the event still falls through to super.onKeyDown, so the
				// default back handling also runs.
				Intent intent = new Intent("com.lornelia.kill");
				sendBroadcast(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 新闻列表适配器
	 */
	class MyAdapter extends BaseAdapter {
		a_2 asynImageLoader = new a_2();
		List<Map<String, String>> newsList;
		public MyAdapter(List<Map<String, String>> newsList) {
			this.newsList = newsList;
		}
		@Override
		public int getCount() {
			return newsList.size();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// gets its own listener and its own banner.
			View tempView = LayoutInflater.from(FindingsActivity.this).inflate(
					R.layout.item_news, null);

			final ImageView newImg=(ImageView) tempView.findViewById(R.id.item_news_img);
			TextView newsTitle=(TextView) tempView.findViewById(R.id.item_news_title);
			TextView newsDesc=(TextView) tempView.findViewById(R.id.item_news_desc);
			// Rows whose position ends in 4 or 9 (4, 9, 14, 19, ...) get a banner, which is two
			// rows in every ten.
			if (position%10==4||position%10==9) {
				showBanner(tempView);
			}
			// A position past the end of the list returns the inflated row with no text, image or
			// click handling set.
			if (newsList.size()>position) {
				newsTitle.setText(newsList.get(position).get("news_title"));
				newsDesc.setText(newsList.get(position).get("news_desc"));
				if (newsList.get(position).get("news_img_url").equals("")) {
					newImg.setVisibility(View.GONE);
				}
				else {
					asynImageLoader.a(newImg, newsList.get(position).get("news_img_url"),	R.drawable.news_img_loading);
				}
				tempView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent newsWebIntent = new Intent(
								FindingsActivity.this,
								WebViewActivity.class);
						// position is captured as final, so the link is read from the list when
						// the row is tapped.
						newsWebIntent.putExtra(WebViewActivity.KEY_URL, newsList.get(position).get(
								"news_link"));
						System.out.println("BY~~~ startActivity-->web");
						newsWebIntent.putExtra("action", "news");
						startActivity(newsWebIntent);
					}
				});
			}
			return tempView;
		}

		public void showBanner(View view) {
			ViewGroup bannerContainer = (ViewGroup) view
					.findViewById(R.id.bannerContainer);
			
			// A row layout without a bannerContainer gets no ad.
			if (null != bannerContainer) {
				BannerView bv = new BannerView(FindingsActivity.this,
						ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
				bv.setRefresh(30);
				bv.setADListener(new AbstractBannerADListener() {
					@Override
					public void onNoAD(int errorCode) {
						Log.i("AD_DEMO", "BannerNoAD\uff0ceCode=" + errorCode);
						// Error code 407 turns the shared bannerEnabled flag off, and any received
						// ad turns it back on; this class writes the flag but never reads it.
						if (errorCode==407) {
							AppConstants.bannerEnabled=false;
						}
					}
					@Override
					public void onADReceiv() {
						Log.i("AD_DEMO", "ONBannerReceive");
						AppConstants.bannerEnabled=true;
					}
				});
				// The banner is attached to the row before loadAD starts loading it.
				bannerContainer.addView(bv);
				bv.loadAD();
			}
		}
	}
}
