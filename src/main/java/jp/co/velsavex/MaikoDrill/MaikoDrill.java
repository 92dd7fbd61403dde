/*
 * Runs a Cocos2d-x game inside an Android activity and exposes static bridge methods that the
 * native game side calls to reach ads, sharing, rankings, hints, reviews and progress spinners.
 * onCreate builds the screen with a splash view laid over the game frame and hands lifecycle
 * events to AdvertisingManager and GooglePlayServicesManager. On online launches after the first,
 * it may show a news ad or a recommendation dialog, depending on JSON settings. The static fields
 * are shared by every bridge method: activity must be set in onCreate before any native call, and
 * the splash fields stay set only until the first scene change removes the splash.
 */
package jp.co.velsavex.MaikoDrill;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.CheckRecomJson;
import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import jp.co.velsavex.Advertising.Providers.FlurryHelper;
import jp.co.velsavex.Advertising.Providers.IMobileHelper;
import jp.co.velsavex.Advertising.Providers.LiveAidHelper;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.co.velsavex.Social.RateApp;
import jp.co.velsavex.Social.ShareUtils;

import lock.hacks.HackUtil;
import lock.hacks.InjectActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MaikoDrill extends Cocos2dxActivity
{
	/**
	 * Tag used by this class's own Log calls; isOnline logs under a separate tag.
	 */
	private static final String TAG = "MaikoDrill";											// ログ出力用
    //===============================================================================
    private static FragmentActivity activity = null;				// 本クラスのインスタンス
    /**
     * Splash view inflated in onCreate; it is set back to null once onSceneEnter has taken it off
     * the screen.
     */
    private static View splashart = null;							// スプラッシュリソース
    /**
     * Game frame that holds the splash. While it is non-null, the splash is still showing, and
     * onSceneEnter uses it as the flag for whether removal is still needed.
     */
    private static FrameLayout layoutReference = null;
    /**
     * Holds the most recent dialog created by showIndicator. hideIndicator dismisses whatever
     * dialog this field refers to when it runs.
     */
    private static ProgressDialog pd = null;
    //===============================================================================
    
	/**
	 * オンラインかどうかチェックする。
	 * @param activity Activity。
	 * @return true:オンライン。false:オフライン。
	 */
	public static boolean isOnline(FragmentActivity activity)
	{
		// Stays false unless an active network of an accepted type is found, so a null NetworkInfo
		// (no connection) returns false.
		boolean ans = false;
		ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null)
		{
			// Only Wi-Fi and mobile data count as online; any other connection type falls to
			// default and returns false.
			switch (ni.getType())
			{
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_MOBILE:
				Log.d("myTag", "NetworkInfo:" + ni.getTypeName());
				ans = true;
				break;
			default:
				break;
			}
		}
		return ans;
	}
    
    /** ネイティブ初期化 */
    protected void onCreate(Bundle savedInstanceState)
   {
    	//===============================================================================
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
    	{
    		// On API 21 and up the Material fullscreen theme is used. The theme is set before
    		// super.onCreate so it is in place before any view is created.
    		setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    	}
    	else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
    	{
    		// On API 13 through 20 the Holo fullscreen theme is used.
    		setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
    	}
    	else
    	{
    		// Below API 13 the plain Light fullscreen theme is the fallback.
    		setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    	}
        //===============================================================================
        //			レイアウト関連記述
        //===============================================================================
    	super.onCreate(savedInstanceState);
        // mFrameLayout is created by Cocos2dxActivity in super.onCreate, so this line must come
        // after that call.
        layoutReference = mFrameLayout;
        // Inflated with no parent and added on top of the game frame, where it covers the game
        // until the first onSceneEnter removes it.
        splashart = getLayoutInflater().inflate(R.layout.splash, null);
		layoutReference.addView(splashart);
        //===============================================================================
        //			AdvertisingManagerに委譲する分
        //===============================================================================
        activity = this;
        // activity is assigned just before this call because the managers and every static bridge
        // method rely on it.
        AdvertisingManager.doOnCreate(activity, mFrameLayout);
        //===============================================================================
        //			GooglePlayServices連携
        //===============================================================================
        GooglePlayServicesManager.doOnCreate(activity);
        //===============================================================================
        //			オーディオストリーム関連
        //===============================================================================
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //===============================================================================
        //			ポップアップ関連
        //===============================================================================
        if(isOnline()){
            Log.d("myTag","online");
 
       	 	// The launch counter lives in its own private preferences file. Offline launches never
       	 	// reach this code, so they are not counted.
       	 	SharedPreferences prefs = activity.getSharedPreferences("NewsPopUp", MODE_PRIVATE);
       	 	// キーは"LaunchCount"。もし、キーの値が取得できなかった場合、0を返す
       	 	int count = prefs.getInt("LaunchCount", 0);
       	 	// 初回起動時はカウントのみ行い、ポップアップは表示しない
       	 	if(count < 1)
       	 	{
	       	 	// インクリメントしたカウント数の値を保存しておく
	       	 	SharedPreferences.Editor editor = prefs.edit();
	       	 	if(null != editor)
	       	 	{
		            // The counter is only written while it is below 1. The first online launch
		            // stores 1 and shows nothing; every later online launch reads 1 and goes to
		            // the popup branch.
		            editor.putInt("LaunchCount", count + 1);
		            editor.commit();
	       	 	}
       	 	}
       	 	else
       	 	{
       	 		// 起動情報が取得できたら、どのスクリプトを表示するのか判定する
       	 		
       	 		String type = CheckSplSpfJson.getNewsType();
       	 		
				// 「News」タイプ
       	 		if(type.equals("2"))
       	 		{
   	
       	 			// News type "2" always shows the on-demand ad and never the recommendation
       	 			// dialog.
       	 			LiveAidHelper.showOnDemandAd(activity);

       	 		}
       	 		// 「News」「特集」両方ともに表示される可能性のある場合
       	 		else if(type.equals("3"))
       	 		{
       	 			
        	 			// 1/2の確率でどちらかを表示する
        	 			int r = (int)Math.floor(Math.random() * 10) % 2;
        	 			
        	 			// floor(random*10) gives 0 to 9, and %2 splits these into five even and
        	 			// five odd values. For example, 0.37 gives 3.7, then 3, then r = 1, which
        	 			// takes the recommendation branch.
        	 			if(r == 0)
        	 			{
        	 				LiveAidHelper.showOnDemandAd(activity);
        	 			}
        	 			else
        	 			{
       	 		
					        // Each branch builds a fresh CheckRecomJson bound to this activity and
					        // reads its flag, scheme, title and URL.
					        CheckRecomJson c = new CheckRecomJson(this);

					        Log.d(TAG,"flg:" + c.checkFlg());
					        Log.d(TAG,"installed:" + checkInstalled(c.getScheme()));

					        //flgがtrueかつregistされてないアプリの場合にダイヤログ表示
					        if(c.checkFlg() && !checkInstalled(c.getScheme()))  
					        {
					            // The dialog appears only when the flag is set and no installed
					            // package name matches the scheme, and the Flurry event is logged
					            // alongside it. The app name in the event comes from the 「」-quoted
					            // part of the title.
					            createRecomDialog(c.getTitle(),c.getUrl());
					    	    FlurryAgent.logEvent("POPUP_SHOW:" + getAppName(c.getTitle()));
					        }
        	 			}
       	 		}
       	 		// 最後にそれ以外の場合も同じ処理
       	 		else
       	 		{
       	 		
				        // Any news type other than "2" or "3" runs the same recommendation check
				        // as the odd case of type "3".
				        CheckRecomJson c = new CheckRecomJson(this);

				        Log.d(TAG,"flg:" + c.checkFlg());
				        Log.d(TAG,"installed:" + checkInstalled(c.getScheme()));

				        //flgがtrueかつregistされてないアプリの場合にダイヤログ表示
				        if(c.checkFlg() && !checkInstalled(c.getScheme()))  
				        {
				            createRecomDialog(c.getTitle(),c.getUrl());
				    	    FlurryAgent.logEvent("POPUP_SHOW:" + getAppName(c.getTitle()));
				        }
       	 		}
       		}
        }
        //===============================================================================
        // HACKS
        //===============================================================================
        InjectActivity.getInstance().setActivity(this).init().initViewLeftBootom();
 		HackUtil.sendDelayFloatMessage();
    }
    
    /** スタート */
  	@Override
  	protected void onStart()
 	{	super.onStart();
 		// Delegates run after super.onStart and super.onResume, but before super in onPause and
 		// onStop, so the managers start after the activity and stop before it.
 		AdvertisingManager.doOnStart(activity);
 		GooglePlayServicesManager.doOnStart(activity);
 	}
    /** レジューム */
	@Override
	protected void onResume()
	{	super.onResume();
		AdvertisingManager.doOnResume(activity);
	}
	/** ポーズ */
 	@Override
 	protected void onPause()
 	{
 		AdvertisingManager.doOnPause(activity);
 		super.onPause();
 	}
 	/** ストップ */
 	@Override
 	protected void onStop()
 	{
 		AdvertisingManager.doOnStop(activity);
 		GooglePlayServicesManager.doOnStop(activity);
 		super.onStop();
 	}
 	/** 破棄 */
 	@Override
 	protected void onDestroy()
 	{
        // The process is terminated after super.onDestroy, so finishing this activity ends the
        // whole app.
        AdvertisingManager.doOnDestroy(activity);
 		GooglePlayServicesManager.doOnDestroy(activity);
 		super.onDestroy();
 		Cocos2dxHelper.terminateProcess();
 	}
    /**
     * 新しいIntentを受け取ったときに現在のIntentとして保持する
     * @param intent Intent。
    */
    public void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    	// Replacing the stored intent means later getIntent calls return this newer intent instead
    	// of the launch intent.
    	this.setIntent(intent);
	}
 	/** 戻るボタン */
 	@Override
	public void onBackPressed()
	{
   	 	// super.onBackPressed is not called, so Back does not finish the activity on its own; only
   	 	// the positive button in the exit dialog calls finish.
   	 	showExitDialog();
	}
	/** Activityからの結果 */
	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	super.onActivityResult(requestCode, resultCode, data);
		//GooglePlayServicesManagerへ委譲
		GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
    	//ヒント関連の委譲メソッド
    	HintHelper.onActivityResult(requestCode, resultCode, data);
    	// Each result is passed to all three helpers in turn, regardless of requestCode.
    	TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * タイトルの「」で囲まれた作品名を取り出す
     * @param jsonTitle
     * @return
     */
    private String getAppName(String jsonTitle){

         //作品名を取得
         String[] appname = jsonTitle.split("「");
         // The text after the first 「 is split at 」, and the first piece is taken. For example,
         // "Play 「Foo」 now" splits into "Play " and "Foo」 now", which yields "Foo".
         String[] appname2 = appname[1].split("」");

         return appname2[0];//作品名 
     }

    /**
     * 指定したAPPがインストールされているかの判定
     * @param scheme
     * @return
     */
    private boolean checkInstalled(String scheme){

         final PackageManager pm = getPackageManager();

         // Flag 0 asks for the basic info of every installed application. The loop then compares
         // only package names against the scheme.
         final List<ApplicationInfo> list = pm.getInstalledApplications(0);

         boolean flg = false;
         for(ApplicationInfo ai : list) {
             // A null scheme never matches, so in that case the method returns false after
             // scanning the list.
             if(scheme != null && scheme.equals(ai.packageName)){
                 flg = true; 
                 break;
             }

         }

         return flg;
     }

    /**
     * NW接続をチェック
     * @return
     */
    public boolean isOnline(){
         // Instance convenience that passes this activity to the static check.
         return isOnline(this);
     }
    
    /**
     * Shows a yes/no dialog with the given text as the message. Its Japanese text is used only
     * when the default locale equals Locale.JAPAN (ja_JP); every other locale, including other
     * Japanese variants, gets the English text.
     */
    private void createRecomDialog(final String title, final String url){
        
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        
        // 現在の言語設定を取得
        Locale locale = Locale.getDefault();
		
        if(locale.equals(Locale.JAPAN))
        {
        	   ad.setTitle("お知らせ");
               ad.setMessage(title);
               
               ad.setPositiveButton("はい", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {

                	   // The tap is logged before the browser launch. The URL opens through an
                	   // implicit ACTION_VIEW intent, so whichever app handles that URI takes it.
                	   FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));

                       Uri uri = Uri.parse(url);  
                       Intent i = new Intent(Intent.ACTION_VIEW, uri);  
                       startActivity(i);

                   }
               });
               
               // The negative button only closes the dialog.
               ad.setNegativeButton("いいえ", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // 何もしない
                   }
               });

        }
        else
        {
        	   ad.setTitle("Hot News!");
               ad.setMessage(title);
               ad.setPositiveButton("YES", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {

                	   // Same tap logging and URL launch as the Japanese branch, but with English
                	   // button labels.
                	   FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));

                       Uri uri = Uri.parse(url);  
                       Intent i = new Intent(Intent.ACTION_VIEW, uri);  
                       startActivity(i);

                   }
               });

               ad.setNegativeButton("NO", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // 何もしない
                   }
               });
        }
                  
               
               // Both locale branches end here, so the dialog is shown exactly once per call.
               AlertDialog alertDialog = ad.create();
               alertDialog.show();

               
    }
	
	//===============================================================================
	//
	//					C++側からコールされるメソッド
	//
	//===============================================================================
	
	//================================================
	// バイブレーション
	//================================================
	public static void vibrate()
	{
	}
	/**
	 * Declared native, so the body comes from the game's C++ library; isIndexOne is passed through
	 * as given.
	 */
	public static native int continueToGame(boolean isIndexOne);
	//================================================
	// 画面サイズの設定
	//================================================
	public static void setWindowSize(float sizeX, float sizeY)
	{
		// Forwards the sizes reported by the native side together with the shared activity.
		SceneManager.setWindowSize(activity, sizeX, sizeY);
	}
	//================================================
	// 画面毎サイズ
	//================================================
	public static native float windowSizeX();
	/**
	 * Native getters; their values come from the C++ side.
	 */
	public static native float windowSizeY();
	//================================================
	// シーン(開始時に呼ぶ)
	//================================================
	public static void onSceneEnter(int sceneId)
	{
        // This check runs on the calling thread, while the removal itself is posted to the UI
        // thread. Once the fields are cleared, later scene changes skip posting entirely.
        if(layoutReference != null)
		{
	        Runnable r = new Runnable()
	        {

				@Override
				public void run() {
					// Two scene changes can post this before the first one runs; the second finds nothing left to remove.
					if(layoutReference == null) return;
					// Clearing both fields after removal lets the splash view be released and
					// marks the splash as gone for all later calls.
					layoutReference.removeView(splashart);

					splashart = null;
					layoutReference = null;
				}
	        };

	        activity.runOnUiThread(r);
		}
        
        // The scene is passed on right away, without waiting for the posted splash removal to run.
        SceneManager.setScene(activity, sceneId);
        
	}
	//================================================
	// URL起動
	//================================================
	public static void launchWebView(String urlScheme)
	{
		// Every sharing helper below receives the shared activity set in onCreate, so none of
		// these bridge methods work before onCreate has run.
		ShareUtils.launchUrl(activity, urlScheme);
	}
	
	//================================================
	// ツイッター起動メソッド
	//================================================
	public static void launchTwitter(int scene, long score, String sentenceType)
	{
		ShareUtils.launchTwitter(activity, scene, score, sentenceType);
	}
	
	public static void launchTwitterWithMessage(String statusString)
	{
		ShareUtils.launchTwitterWithMessage(activity, statusString);
	}
	
	public static void launchTwitterWithImage(String statusString, String imagePath)
	{
		ShareUtils.launchTwitterWithImage(activity, statusString, imagePath);
	}
	//================================================
	// Flurryに投げる
	//================================================
	public static void reportFlurryWithGameCount(int n)
	{
		// Thin pass-throughs to FlurryHelper for the game count and for named events.
		FlurryHelper.reportFlurryWithGameCount(n);
	}

	public static void reportFlurryWithEvent(String event)
	{
		FlurryHelper.reportFlurryWithEvent(event);
	}
	
	/** ランキング */
	public static void rankingShowLeaderBoard(int scene)
	{	
		// The scene argument is not used; the world leaderboard is shown for every scene.
		GooglePlayServicesManager.showWorldLeaderboard(activity);
	}
	
	/** スコア登録 */
	public static void rankingReportScore(long score, int scene)
	{
		// Passes both score and scene, unlike rankingShowLeaderBoard.
		GooglePlayServicesManager.pushAcomplishements(activity, score, scene);
	}
	
	//================================================
	// 退出広告
	//================================================
	public static void showExitAd()
	{
	}
	//================================================
	// ランキング系オプショナル広告
	//================================================
	public static void showOptionalAdRank()
	{
		// Optional ad calls are forwarded to SplashAdManager with the shared activity.
		SplashAdManager.showOptionalAdRank(activity);
	}
	//================================================
	// オプション広告
	//================================================
	public static void showOptionalAd(int index)
	{
		SplashAdManager.showOptionalAd(activity, index);
	}
	//================================================
	// アイモバイル・オプション広告
	//================================================
	public static void showIMobileOptionalAd()
	{
		// The i-mobile optional and exit ads are separate SplashAdManager entry points.
		SplashAdManager.showIMobileOptionalAd(activity);
	}
	public static void showIMobileExitAd()
	{
		SplashAdManager.showIMobileExitAd(activity);
	}
	//================================================
	// レビュー・ポップアップ
	//================================================
	public static void showReviewPopup()
	{
		// showReviewPopup opens the rate dialog, while showReview goes straight to the rating
		// action.
		RateApp.showRateDialog(activity);
	}
	public static void showReview()
	{
		RateApp.rate(activity);
	}
	//================================================
	// ウォール広告
	//================================================
	public static void showWallAd()
	{
		// The wall is chosen from JSON settings: "P" opens the AMoAd promotion, "I" opens the
		// i-mobile wall, and null or any other value shows nothing.
		Log.d(TAG, "showWallAd");
		// どのWallに遷移するのかはJSON情報に依存する
		String type = CheckSplSpfJson.getWallType();
		Log.d(TAG, "type:" + type);
		
		if(type != null)
		{
   	 		if(type.equals("P"))
   	 		{
   	 			showAppliPromotion();
   	 		}
   	 		else if(type.equals("I"))
   	 		{
   	 			showIMobileWallAd();
   	 		}
  		}
	}
	public static void showAppliPromotion()
	{
		// Direct entry to the AMoAd promotion, also reachable through showWallAd.
		AMoAdHelper.showAppliPromotion(activity);
	}
	public static void showIMobileWallAd()
	{
		// Direct entry to the i-mobile wall, also reachable through showWallAd.
		IMobileHelper.showWallAd(activity);
	}
	
	//================================================
	// インジケータ表示
	//================================================
	public static void showIndicator()
	{
		Runnable r = new Runnable()
        {

			@Override
			public void run() {
				// The dialog is built on the UI thread because the native caller may be on another
				// thread. Each call creates a new dialog and overwrites pd.
				MaikoDrill.pd = new ProgressDialog(activity);
				MaikoDrill.pd.setMessage("処理中...");
				MaikoDrill.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				MaikoDrill.pd.show();
			}
        };

        activity.runOnUiThread(r);
	}
	//================================================
	// インジケータ非表示
	//================================================
	public static void hideIndicator()
	{
		Runnable r = new Runnable()
        {

			@Override
			public void run() {
				if(MaikoDrill.pd != null)
				{
					// If pd is null, meaning showIndicator never ran, nothing happens.
					MaikoDrill.pd.dismiss();
				}
			}
        };

        activity.runOnUiThread(r);
	}
	
	//================================================
	//
	// ヒント関連
	//
	//================================================

	/** ヒント関連 */
	public static void showHintAlert(String filePath, int currentStage)
	{
		
		// The file path and current stage are passed unchanged to HintHelper with the shared
		// activity.
		HintHelper.showHintAlert(activity, filePath, currentStage);
    		
	
	}
	
	//================================================
	//
	// インストラクション：Twitter Authを案内する場合に使用
	//
	//================================================
	public static void oauthLaunchTwitterWithMessage(String statusString)
	{
		// Both OAuth variants go through TwitterRewardHelper, which works with the reward flow
		// whose results arrive in onActivityResult.
		TwitterRewardHelper.launchTwitter(activity, statusString);
	}
	
	public static void oauthLaunchTwitterWithImage(String statusString, String imagePath)
	{
		// Overload that also passes an image path.
		TwitterRewardHelper.launchTwitter(activity, statusString, imagePath);
	}
	
    /**
     * Uses the same locale rule as createRecomDialog. The positive button finishes the activity,
     * which then leads to onDestroy terminating the process.
     */
    private void showExitDialog(){
        
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
    
        // 現在の言語設定を取得
        Locale locale = Locale.getDefault();
		
        if(locale.equals(Locale.JAPAN))
        {
        	   ad.setTitle("終了");
               ad.setMessage("アプリを終了しますか？");
               
               ad.setPositiveButton("はい", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // finish is called through the static activity field, which is the one set
                       // in onCreate.
                       MaikoDrill.activity.finish();
                   }
               });
               
               // The negative button leaves the app running.
               ad.setNegativeButton("いいえ", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // 何もしない
                   }
               });

        }
        else
        {
        	   ad.setTitle("Exit Application");
               ad.setMessage("Are you sure?");
               ad.setPositiveButton("YES", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // English branch with the same finish behavior.
                       MaikoDrill.activity.finish();
                   }
               });

               ad.setNegativeButton("NO", new DialogInterface.OnClickListener() { 
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // 何もしない
                   }
               });
        }
               
               
               // The built dialog is shown on the UI thread, since onBackPressed calls this method
               // there.
               AlertDialog alertDialog = ad.create();
               alertDialog.show();

               
    }
}
