/*
 * Reads the "news" and "wall" keys of the settings AdvertisingManager.doOnCreate loaded for this
 * launch; if called before it, both see the empty initial object.
 */
package jp.co.velsavex.Advertising;

/**
 * 起動時に使う広告設定の種別。
 */
public class CheckSplSpfJson
{
	/** 「News」の種別。なければ"" */
	public static String getNewsType()
	{
		return AdvertisingManager.settings.optString("news", "");
	}

	/** ウォール広告の種別（"P"、"I"）。なければnull */
	public static String getWallType()
	{
		return AdvertisingManager.settings.optString("wall", null);
	}
}
