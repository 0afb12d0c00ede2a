/*
 * Static helpers around Gson that turn objects into JSON and turn JSON strings into maps, string
 * sets, string lists and typed objects. Most helpers share one Gson built with HTML escaping off,
 * while the string-collection helpers build a fresh default Gson on each call. Some helpers let
 * parse errors propagate and others return null instead.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class JsonUtils {
	private static Gson gson = null;
	static {
		if (gson == null) {
			// With HTML escaping disabled, characters such as <, > and & appear literally in
			// output from toJson.
			gson = new GsonBuilder().disableHtmlEscaping().create();
		}
	}

	/**
	 * 转成json
	 */
	@SuppressWarnings("unused")
	public static String toJson(Object object) {
		return gson != null ? gson.toJson(object) : "";
	}

	/**
	 * json字符串转成Map的
	 */
	public static <T> Map<String, T> fromJsonMap(String json) {
		return gson != null ? gson.fromJson(json,
				new TypeToken<Map<String, T>>() {
				}.getType()) : null;
	}

	/**
	 * json字符串转成HashSet
	 */
	public static HashSet<String> toHashSet(String json) {
		HashSet<String> k = null;
		try{
			Type type = new TypeToken<HashSet<String>>(){}.getType();
			k = new Gson().fromJson(json, type);
		}catch (Exception e){
			return null;
		}
		return k;
	}

	/**
	 * json字符串转成ArrayList
	 */
	public static ArrayList<String> toArrayList(String json) {
		ArrayList<String> k;
		try{
			Type type = new TypeToken<ArrayList<String>>(){}.getType();
			k = new Gson().fromJson(json, type);
		}catch (Exception e){
			return null;
		}
		return k;
	}


	public static <T> T fromJsonGeneric(String json) {
		// Failures are printed and turned into null.
		try{
			return gson.fromJson(json, new TypeToken<T>(){}.getType());
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Parses json into classOfT; a malformed string throws.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	/**
	 * The same as {@link #toHashSet(String)}.
	 */
	public static HashSet<String> toStringSet(String json) {
		return toHashSet(json);
	}

	/**
	 * Unlike fromJson, a malformed string gives null after the stack trace is printed.
	 */
	public static <T> T fromJsonOrNull(String json, Class<T> classOfT){
		T body = null;
		try{
			if(gson!=null){
				body = gson.fromJson(json, classOfT);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return body;
	}


	/**
	 * json字符串转成Map的List
	 */
	public static <T> List<Map<String, T>> fromJsonListMap(String gsonString) {
		return gson != null ? gson.fromJson(gsonString,
				new TypeToken<List<Map<String, T>>>() {
				}.getType()) : null;
	}

}
