/*
 * Sets up the app process. The constructor publishes the instance statically, then onCreate starts
 * settings, device info, config, services, crash handling, caches, statistics and notification
 * sounds. It starts the network client only when a saved ticket and token both exist, and always
 * installs the callback that routes failures to MainHandler. It loads the error tip table last.
 */
package com.raldeza.bobo.app;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.plugin.cache.CacheManager;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.ModuleManager;
import com.plugin.common.utils.crash.CrashCallback;
import com.plugin.common.utils.crash.CrashHandler;
import com.plugin.internet.InternetClient;
import com.raldeza.bobo.R;
import com.raldeza.bobo.config.AppConfig;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.statistics.StatisticsLogUtils;
import com.raldeza.bobo.statistics.StatisticsStatusListener;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.DeviceInfo;
import com.raldeza.bobo.utils.NotifySoundManager;
import com.raldeza.bobo.utils.XmlPropertyTables;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import utils.common.ServiceMappingUtil;
import utils.common.SystemService;

public class SoundSNSApplication extends Application implements
		CrashCallback, StatisticsStatusListener {
	/**
	 * A static Handler created when the class loads; it is separate from the instance handler
	 * below that shows error toasts.
	 */
	public static Handler mainHandler = new Handler();
	public static SoundSNSApplication instance = null;
	/**
	 * Created with the application object, so it binds to the looper of the thread that constructs
	 * the application. ApplicationInternetCallback posts failure messages here.
	 */
	Handler handler = new MainHandler(this);
	private static IWXAPI wxApi;
	
	public static IWXAPI getWxApi(){
		return wxApi;
	}

	@Override
	public void onCrash() {
		AppUtil.stopPushService(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//注册到微信
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Settings must be initialised first, because the ticket and token are read from
		// SettingManager further down.
		SettingManager.getInstance().init(getApplicationContext());

		AppUtil.deviceInfo = new DeviceInfo(getApplicationContext());

		LogUtil.printDebugTag("SoundSNSApplication",
				"[[onCreate]] SoundSNSApplication");

		AppConfig.loadFromId(this);

		ServiceMappingUtil.getInstance().mappingService(SystemService.class,
				this);

		ModuleManager.getInstance().setContext(getApplicationContext());

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// Registers this class so CrashHandler calls onCrash.
		crashHandler.setCallback(this);

		// Allocates a shared 16 * 1024 = 16384 byte buffer in AppUtil.
		AppUtil.cachedBytes = new byte[16 * 1024];

		CacheManager.getInstance().init(getApplicationContext());
		StatisticsLogUtils.init(getApplicationContext());
		// Registers this class so StatisticsLogUtils can call onShouldFlushLogToServer.
		StatisticsLogUtils.setStatisticStatusListener(this);
		NotifySoundManager manager = NotifySoundManager
				.getInstance(getApplicationContext());
		manager.onAttach();
		
		String commTicket = SettingManager.getInstance().getTicket();
		String token = SettingManager.getInstance().getToken();
		// If either the token or the ticket is empty, the client is not started and all saved
		// login data is cleared, so a half-saved login is dropped.
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(commTicket)) {
			InternetClient.init(getApplicationContext(), commTicket, token);
		} else {
			SettingManager.getInstance().clearLoginData();
		}
		
		com.plugin.internet.core.InternetCallback iinternetcallback;
		iinternetcallback = new ApplicationInternetCallback(this);
		// Runs whether or not a login was found, so every request reports through
		// ApplicationInternetCallback.
		InternetClient.setCallback(this, iinternetcallback);

		AppUtil.soundEffects = new XmlPropertyTables();
		// Fills the error tip table that MainHandler reads when it shows a toast.
		AppUtil.soundEffects.load(getResources().getXml(R.xml.error_tips));
	}

	public SoundSNSApplication() {
		super();
		LogUtil.printWarning("app", "mypid = " + android.os.Process.myPid());
		// Sets the static instance and SystemService.sApplication before onCreate runs, so code
		// that runs during onCreate can already reach the application.
		instance = this;
		SystemService.sApplication = instance;
	}

	@Override
	public void onShouldFlushLogToServer() {
		// Flushes the buffered statistics logs when the statistics module asks for it.
		StatisticsLogUtils.flush(getApplicationContext());
	}
}
