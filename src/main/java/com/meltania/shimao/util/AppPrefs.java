/*
 * Reads and writes app settings in the private "ShimaSharePreference" file: whether the guide is
 * still due, a saved conditions string, and the logged-in account's user, id and token. Each save
 * uses commit, so it writes synchronously and returns whether the write succeeded.
 */
package com.meltania.shimao.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	public static boolean saveGuide(Context context,boolean due) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("guide", due);
		return editor.commit();
	}
	public static boolean isGuideDue(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE);
		// Defaults to true, so the guide counts as due until saveGuide stores false.
		return sp.getBoolean("guide", true);
	}

	public static boolean saveConditions(Context context,String conditions) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE).edit();
		editor.putString("conditions", conditions);
		return editor.commit();
	}
  
	/**
	 * All three values go through one editor and one commit, so they are stored together.
	 */
	public static boolean saveAccountInfo(Context context,String accountUser,String token,String accountId) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE).edit();
		editor.putString("accountUser", accountUser);
		editor.putString("accountId", accountId);
		editor.putString("token", token);
		return editor.commit();
	}
	
	public static String getConditions(Context context){
		SharedPreferences sp = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE);
		return sp.getString("conditions", "");
	}
	
	
	public static String getToken(Context context){
		SharedPreferences preferences = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE);
		return preferences.getString("token", "");
	}
	/**
	 * Reads the same key as getAccountId, but an unsaved id comes back as "" instead of null;
	 * callers choose by how they test for a missing account.
	 */
	public static String getAccountIdOrEmpty(Context context){
		SharedPreferences preferences = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE);
		return preferences.getString("accountId", "");
	}
	
	public static String getAccountId(Context context){
		SharedPreferences preferences = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE);
		return preferences.getString("accountId",null);
	}
	
	public static String getAccountUser(Context context){
		SharedPreferences preferences = context.getSharedPreferences("ShimaSharePreference",
				Context.MODE_PRIVATE);
		return preferences.getString("accountUser",null);
	}
}
