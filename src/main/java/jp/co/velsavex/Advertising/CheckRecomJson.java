/*
 * Wraps the "recom" object of the settings saved in preferences, read once at construction, so it
 * may already hold a document fetched during this launch rather than what
 * AdvertisingManager.settings holds.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONObject;

/**
 * ポップアップでおすすめするアプリ（保存された設定の"recom"）。
 */
public class CheckRecomJson
{
	private final JSONObject recom;

	public CheckRecomJson(Context context)
	{
		JSONObject saved = AdvertisingManager.load(context).optJSONObject("recom");
		// A missing or non-object "recom" becomes empty, so checkFlg gives false and the getters
		// give null.
		recom = saved != null ? saved : new JSONObject();
	}

	public boolean checkFlg()
	{
		return recom.optBoolean("flg");
	}

	public String getScheme()
	{
		return recom.optString("scheme", null);
	}

	public String getTitle()
	{
		return recom.optString("title", null);
	}

	public String getUrl()
	{
		return recom.optString("url", null);
	}
}
