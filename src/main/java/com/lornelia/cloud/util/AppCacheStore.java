/*
 * Keeps server data between launches by wrapping a shared CacheManager. Each save method
 * serialises a bean, a list or an ApiResponse wrapper under a fixed or derived key. The matching
 * load method reads it back with the same Gson TypeToken and usually unwraps the data list. Keys
 * for often-used products, kinds, recommendations and service product lists depend on the user
 * type from UserSession, so visitors and members keep separate entries. Per-service and per-plugin
 * keys append a colon-prefixed suffix to a code. Plain string entries hold JSON whose
 * last_modify_time field getCacheTime reads and setCacheTime rewrites.
 */
package com.lornelia.cloud.util;

import android.content.Context;

import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.LauncherAd;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.RecommendService;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.mode.ApiResponse;
import com.google.gson.reflect.TypeToken;
import com.fennevia.util.AppLog;
import com.fennevia.common.cache.CacheManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @desc APP缓存数据存储
 * 
 */
public class AppCacheStore {

	// region 缓存Key值

	// 广告滚动条(纯文本)
	public static final String adTextKey = "AdText_Key";

	// 广告滚动条(图片广告)
	public static final String adBannerKey = "AdBanner_Key";

	// 游客常用
	public static final String visitorOftenUsedKey = "V_OfenUsed_Key";
	// 会员常用
	public static final String memberOftenUsedKey = "M_OfenUsed_Key";

	// 游客分类Key
	public static final String visitorKindsKey = "V_Kinds_Key";
	// 会员分类Key
	public static final String memberKindsKey = "M_Kinds_Key";

	// 游客推荐Key
	public static final String visitorCommendKey = "V_Commend_Key";
	// 会员推荐Key
	public static final String memberCommendKey = "M_Commend_Key";

	// 云电脑服务常用
	public static final String cloudpcOftenUsedKey = "Cloudpc_OfenUsed_Key";

	// 云电脑服务Meal
	public static final String cloudpcMealKey = "Cloudpc_Meal_Key";

	// 服务列表
	public static final String visitorServiceListKey = ":V_ServiceList_Key";
	/**
	 * The service-list, service-ad and plugin suffixes start with a colon because they are
	 * appended to a code, so code 12 gives 12:M_ServiceList_Key.
	 */
	public static final String memberServiceListKey = ":M_ServiceList_Key";
	// 服务广告
	public static final String serviceAdKey = ":ServiceAd_Key";
	// 发现
	public static final String foundKey = "Found_Key";

	// 启动页广告
	public static final String launcherAdKey = "LauncherAd_Key";

	// 错误编码网址Key
	public static final String errorKey = "Error_Key";
	// 服务区域列表
	public static final String serverListKey = "ServerList_Key";
	// 插件
	public static final String pluginKey = ":Plugin_Key";

	// 用户会员等级
	public static final String userVipKey = "UserVIP_Key";
	// 推送标签
	public static final String pushTagKey = "PushTag_Key";
	// 用户类型
	public static final String userTypeKey = "UserType_Key";
	// 用户套餐编码
	public static final String userMealCodeKey = "UserMealCode_Key";
	// 支付编码
	public static final String payCodeKey = "PayCode_Key";

	// 广告链接
	public static final String adUrlKey = "Ad_Url_Key";
	// 广告图片链接
	public static final String adImgUrlKey = "Ad_ImgUrl_Key";

	// endregion

	public static void initCache(Context context) {
		// Hands the context to CacheManager; every other method here reaches the cache through
		// CacheManager.getInstance().
		CacheManager.init(context);
	}

	// region 纯文本广告滚动条

	/**
	 * 保存纯文本广告数据
	 * 
	 * @param adText
	 */
	public static void saveAdText(ApiResponse<List<AdText>> adText) {
		// The anonymous TypeToken subclass keeps the full generic type ApiResponse<List<AdText>>,
		// which erasure would otherwise lose, so the entry can be rebuilt with its element type;
		// loadAdText builds the identical type to read it back.
		Type type = new TypeToken<ApiResponse<List<AdText>>>() {
		}.getType();
		CacheManager.getInstance().put(adTextKey, adText, type);
	}

	/**
	 * 加载纯文本广告数据
	 */
	public static List<AdText> loadAdText() {
		Type type = new TypeToken<ApiResponse<List<AdText>>>() {
		}.getType();
		ApiResponse<List<AdText>> response = CacheManager.getInstance().get(adTextKey, type);
		// Null is returned when the cache gives back no response or a response whose data is null;
		// otherwise the list itself comes back without its wrapper.
		if (response != null && response.getData() != null) {
			return response.getData();
		}
		return null;
	}
	// endregion

	// region 图片广告滚动条

	/**
	 * 保存图片广告数据
	 * 
	 * @param adBanner
	 */
	public static void saveAdBanner(ApiResponse<List<AdBanner>> adBanner) {
		Type type = new TypeToken<ApiResponse<List<AdBanner>>>() {
		}.getType();
		CacheManager.getInstance().put(adBannerKey, adBanner, type);
	}

	/**
	 * 加载图片广告数据
	 */
	public static List<AdBanner> loadAdBanner() {
		Type type = new TypeToken<ApiResponse<List<AdBanner>>>() {
		}.getType();
		ApiResponse<List<AdBanner>> response = CacheManager.getInstance().get(adBannerKey, type);
		if (response != null && response.getData() != null) {
			return response.getData();
		}
		return null;
	}
	// endregion

	// region 常用产品

	public static String getOftenUsedKey() {
		// Any user type other than the exact string visitor, including null, selects the member
		// key. The key is chosen on every call, so data saved as a visitor is not seen by a load
		// made after the type becomes member.
		if ("visitor".equals(UserSession.getUserType())) {
			return visitorOftenUsedKey;
		} else {
			return memberOftenUsedKey;
		}
	}

	/**
	 * 保存常用产品
	 * 
	 * @param oftenUsedProductsList
	 */
	public static void saveOftenUsedProducts(List<Products> oftenUsedProductsList) {
		Type type = new TypeToken<List<Products>>() {
		}.getType();
		CacheManager.getInstance().put(getOftenUsedKey(), oftenUsedProductsList, type);
	}

	/**
	 * 加载常用产品
	 */
	public static List<Products> loadOftenUsedProducts() {
		Type type = new TypeToken<List<Products>>() {
		}.getType();
		// Returned exactly as the cache gives it, with no ApiResponse wrapper to unwrap, so the
		// result may be null.
		List<Products> oftenUsedProducts = CacheManager.getInstance().get(getOftenUsedKey(), type);
		return oftenUsedProducts;
	}
	// endregion

	// region 分类

	public static String getKindsKey() {
		if ("visitor".equals(UserSession.getUserType())) {
			return visitorKindsKey;
		} else {
			return memberKindsKey;
		}
	}

	/**
	 * 保存列表分类
	 * 
	 * @param kindsData
	 */
	public static void saveKinds(KindsData kindsData) {
		Type type = new TypeToken<KindsData>() {
		}.getType();
		CacheManager.getInstance().put(getKindsKey(), kindsData, type);
	}

	/**
	 * 加载列表分类
	 */
	public static KindsData loadKinds() {
		Type type = new TypeToken<KindsData>() {
		}.getType();
		// Kinds are stored as a bare KindsData for the current user type and returned as read,
		// possibly null.
		KindsData kindsData = CacheManager.getInstance().get(getKindsKey(), type);
		return kindsData;
	}
	// endregion

	// region 推荐

	public static String getCommendKey() {
		if ("visitor".equals(UserSession.getUserType())) {
			return visitorCommendKey;
		} else {
			return memberCommendKey;
		}
	}

	/**
	 * 保存推荐
	 * 
	 * @param commend
	 */
	public static void saveCommend(ApiResponse<List<RecommendService>> commend) {
		Type type = new TypeToken<ApiResponse<List<RecommendService>>>() {
		}.getType();
		// The whole response wrapper is kept; getServiceProducts later searches its data list by
		// service code.
		CacheManager.getInstance().put(getCommendKey(), commend, type);
	}

	/**
	 * 加载推荐
	 */
	public static List<RecommendService> loadCommend() {
		Type type = new TypeToken<ApiResponse<List<RecommendService>>>() {
		}.getType();
		ApiResponse<List<RecommendService>> response = CacheManager.getInstance().get(getCommendKey(), type);
		if (response != null && response.getData() != null) {
			return response.getData();
		} else {
			return null;
		}
	}

	/**
	 * 加载推荐服务下的产品列表
	 * @param serviceCode
	 */
	public static List<Products> getServiceProducts(String serviceCode){
		// Reuses the cached recommendations for the current user type and returns the product list
		// of the first service whose code equals serviceCode; the result is null when the code is
		// null, nothing is cached or no service matches.
		List<RecommendService> commends = loadCommend();
		if(serviceCode != null && commends != null){
			for(RecommendService service : commends){
				if(serviceCode.equals(service.getService_code())){
					return service.getProList();
				}
			}
		}
		return null;
	}
	// endregion

	// region 云电脑常用

	/**
	 * 保存云电脑常用产品
	 * 
	 * @param oftenUsedProductsList
	 */
	public static void saveCloudpcOftenUsed(List<Products> oftenUsedProductsList) {
		Type type = new TypeToken<List<Products>>() {
		}.getType();
		CacheManager.getInstance().put(cloudpcOftenUsedKey, oftenUsedProductsList, type);
	}

	/**
	 * 获取云电脑常用产品
	 */
	public static List<Products> loadCloudpcOftenUsed() {
		Type type = new TypeToken<List<Products>>() {
		}.getType();
		List<Products> oftenUsedProducts = CacheManager.getInstance().get(cloudpcOftenUsedKey, type);
		return oftenUsedProducts;
	}

	/**
	 * 删除云电脑常用游戏
	 * 
	 * @param proCode
	 *            产品Code，多个可用逗号隔开
	 */
	public static void removeCloudpcOftenUsed(String proCode) {
		// Null or empty input does nothing. A code without commas is matched whole, while
		// comma-separated input is split, so a,b removes the first product coded a and the first
		// coded b.
		if (proCode == null || proCode.equals(""))
			return;
		String[] codes = null;
		// String.split drops trailing empty pieces, so a, yields only a; a piece with no matching
		// product is skipped.
		if (proCode.contains(",")) {
			codes = proCode.split(",");
		}

		Type type = new TypeToken<List<Products>>() {
		}.getType();
		List<Products> oftenUsedProducts = CacheManager.getInstance().get(cloudpcOftenUsedKey, type);
		// A missing or empty cached list is left alone and nothing is written back.
		if (oftenUsedProducts != null && oftenUsedProducts.size() != 0) {
			if (codes == null) {
				for (Products p : oftenUsedProducts) {
					if (p != null && proCode.equals(p.getProductcode())) {
						// Only the first match is removed for each code, and the break leaves the
						// loop right after the removal, so iteration never continues over the
						// changed list.
						oftenUsedProducts.remove(p);
						break;
					}
				}
			} else {
				for (String code : codes) {
					if (code != null) {
						for (Products p : oftenUsedProducts) {
							if (p != null && code.equals(p.getProductcode())) {
								oftenUsedProducts.remove(p);
								break;
							}
						}
					}
				}
			}

			// The shortened list overwrites the cached one under the same key, even when no code
			// matched.
			saveCloudpcOftenUsed(oftenUsedProducts);
		}
	}
	// endregion

	// region 云电脑Meal Code
	/**
	 * 保存Meal
	 * 
	 * @param mealList
	 */
	public static void saveMeals(List<Meal> mealList) {
		Type type = new TypeToken<List<Meal>>() {
		}.getType();
		CacheManager.getInstance().put(cloudpcMealKey, mealList, type);
	}

	/**
	 * 加载Meal
	 */
	public static List<Meal> loadMeals() {
		Type type = new TypeToken<List<Meal>>() {
		}.getType();
		List<Meal> oftenUsedProducts = CacheManager.getInstance().get(cloudpcMealKey, type);
		return oftenUsedProducts;
	}
	// endregion

	// region 发现
	/**
	 * 保存发现信息
	 * 
	 * @param found
	 */
	public static void saveFound(ApiResponse<List<Found>> found) {
		Type type = new TypeToken<ApiResponse<List<Found>>>() {
		}.getType();
		CacheManager.getInstance().put(foundKey, found, type);
	}

	/**
	 * 获取发现信息
	 */
	public static List<Found> loadFound() {
		Type type = new TypeToken<ApiResponse<List<Found>>>() {
		}.getType();
		ApiResponse<List<Found>> response = CacheManager.getInstance().get(foundKey, type);
		if (response != null && response.getData() != null) {
			return response.getData();
		}
		return null;
	}
	// endregion

	// region 产品列表

	public static String getServiceListKey(String serviceCode) {
		// Joins the service code with the suffix for the user type, so a visitor with code 7 gets
		// 7:V_ServiceList_Key; a null code becomes the text null through string concatenation.
		String key = null;
		if ("visitor".equals(UserSession.getUserType())) {
			key = serviceCode + visitorServiceListKey;
		} else {
			key = serviceCode + memberServiceListKey;
		}
		return key;
	}

	/**
	 * 获取服务广告Key
	 * 
	 * @param serviceCode
	 */
	public static String getServiceAdKey(String serviceCode) {
		String key = null;
		// Unlike the service-list key, this key is the same for visitors and members.
		key = serviceCode + serviceAdKey;
		return key;
	}
	
	/**
	 * 保存产品列表
	 * 
	 * @param serviceCode
	 * @param list
	 */
	public static void saveServiceProducts(String serviceCode, ApiResponse<List<Products>> list) {
		Type type = new TypeToken<ApiResponse<List<Products>>>() {
		}.getType();
		CacheManager.getInstance().put(getServiceListKey(serviceCode), list, type);
	}

	/**
	 * 加载产品列表
	 * 
	 * @param serviceCode
	 */
	public static List<Products> loadServiceProducts(String serviceCode) {
		Type type = new TypeToken<ApiResponse<List<Products>>>() {
		}.getType();
		ApiResponse<List<Products>> response = CacheManager.getInstance().get(getServiceListKey(serviceCode), type);
		if (response != null && response.getData() != null) {
			return response.getData();
		}
		return null;
	}
	
	/**
	 * 保存服务广告数据
	 * 
	 * @param serviceCode
	 * @param ads
	 */
	public static void saveServiceAds(String serviceCode,ApiResponse<List<AdBanner>> ads) {
		Type type = new TypeToken<ApiResponse<List<AdBanner>>>() {
		}.getType();
		CacheManager.getInstance().put(getServiceAdKey(serviceCode), ads, type);
	}
	
	/**
	 * 加载服务广告数据
	 * 
	 * @param serviceCode
	 */
	public static List<AdBanner> loadServiceAds(String serviceCode) {
		Type type = new TypeToken<ApiResponse<List<AdBanner>>>() {
		}.getType();
		ApiResponse<List<AdBanner>> response = CacheManager.getInstance().get(getServiceAdKey(serviceCode), type);
		if (response != null && response.getData() != null) {
			return response.getData();
		}
		return null;
	}
	// endregion

	// region 启动页广告
	/**
	 * 保存启动页广告
	 * 
	 * @param launcherAd
	 */
	public static void saveLauncherAd(LauncherAd launcherAd) {
		Type type = new TypeToken<LauncherAd>() {
		}.getType();
		CacheManager.getInstance().put(launcherAdKey, launcherAd, type);
	}

	/**
	 * 加载启动页广告
	 */
	public static LauncherAd loadLauncherAd() {
		Type type = new TypeToken<LauncherAd>() {
		}.getType();
		LauncherAd launcherAd = CacheManager.getInstance().get(launcherAdKey, type);

		return launcherAd;
	}
	// endregion

	// region 服务器区域

	/**
	 * 保存测试服务器列表
	 * 
	 * @param serverList
	 */
	public static void saveServerList(List<TestServerInfo> serverList) {
		Type type = new TypeToken<List<TestServerInfo>>() {
		}.getType();
		CacheManager.getInstance().put(serverListKey, serverList, type);
	}

	/**
	 * 加载测试服务器列表
	 */
	public static List<TestServerInfo> loadServerList() {
		Type type = new TypeToken<List<TestServerInfo>>() {
		}.getType();
		List<TestServerInfo> serverList = CacheManager.getInstance().get(serverListKey, type);
		return serverList;
	}

	/**
	 * 保存用户拥有的套餐编码
	 * 
	 * @param proCodeList
	 */
	public static void saveUserMealCodes(List<String> proCodeList) {
		Type type = new TypeToken<List<String>>() {
		}.getType();
		CacheManager.getInstance().put(userMealCodeKey, proCodeList, type);
	}

	/**
	 * 加载用户拥有的套餐编码
	 */
	public static List<String> loadUserMealCodes() {
		Type type = new TypeToken<List<String>>() {
		}.getType();
		List<String> proCodeList = CacheManager.getInstance().get(userMealCodeKey, type);
		return proCodeList;
	}
	// endregion

	// region 插件
	/**
	 * 根据产品编码获取插件信息Key
	 * 
	 * @param proCode
	 */
	public static String getPluginKey(String proCode) {
		// Built the same way as the service keys, so product code X1 gives X1:Plugin_Key.
		return proCode + pluginKey;
	}
	// endregion

	// region 通用键/值

	/**
	 * 保存一个值
	 * 
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value) {
		// Raw string entries skip Gson; getCacheTime and setCacheTime read and write values stored
		// this way.
		CacheManager.getInstance().putString(key, value);
	}

	/**
	 * 获取一个值
	 * 
	 * @param key
	 */
	public static String getString(String key) {
		return CacheManager.getInstance().getString(key);
	}

	/**
	 * 删除一个值
	 * 
	 * @param key
	 */
	public static void removeString(String key) {
		CacheManager.getInstance().remove(key);
	}
	// endregion

	// region 错误编码网址
	public static void saveError(String urlValue) {
		// The URL is kept as a plain string under errorKey, read by loadError and removed by
		// clearError.
		CacheManager.getInstance().putString(errorKey, urlValue);
	}

	/**
	 * 加载错误编码网址
	 */
	public static String loadError() {
		return CacheManager.getInstance().getString(errorKey);
	}

	/**
	 * 清除错误编码网址
	 */
	public static void clearError() {
		CacheManager.getInstance().remove(errorKey);
	}
	// endregion

	// region 所有数据版本
	/**
	 * @desc 所有数据版本更新描述值
	 * @param key
	 */
	public static String getCacheTime(String key) {
		// Defaults to 0. That default is returned when the key holds nothing, an empty string,
		// text that is not a JSON object, or an object without last_modify_time; JSONObject throws
		// in the last two cases and the empty catch absorbs it.
		String cacheTime = "0";
		String str = CacheManager.getInstance().getString(key);
		if (str != null && !str.equals("")) {
			try {
				JSONObject json = new JSONObject(str);
				AppLog.log("ming", "cacheTime:" + json.getString("last_modify_time"));
				cacheTime = json.getString("last_modify_time");
			} catch (Exception ex) {
			}
		}
		return cacheTime;
	}

	/**
	 * @desc 缓存数据版本信息更新记录
	 */
	public static void setCacheTime(String key, String time) {

		// Only updates an entry that already exists. An empty time, or a missing or empty stored
		// value, returns without writing, so this never creates the entry.
		if (time == null || time.equals(""))
			return;
		String str = CacheManager.getInstance().getString(key);
		if (str == null || str.equals("")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(str);
			// put replaces last_modify_time and keeps the other fields, then the whole object is
			// written back as a string; stored text that is not JSON leaves the entry unchanged
			// through the catch.
			json.put("last_modify_time", time);
			CacheManager.getInstance().putString(key, json.toString());
		} catch (Exception ex) {
		}

	}
	// endregion

	/**
	 * 清空所有缓存数据
	 */
	public static void clearAll() {
		// Unlike clearError or removeString, which drop one key, this clears the cache as a whole.
		CacheManager.getInstance().clear();
	}
}
