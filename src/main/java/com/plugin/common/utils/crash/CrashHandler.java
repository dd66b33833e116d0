/*
 * Installs a process-wide uncaught exception handler. On a crash it shows a toast, gathers app,
 * build and telephony details into a map, and writes those details with the full cause chain to a
 * timestamped log file. init must be called first: it stores the context used for device info and
 * the toast, and keeps the previous default handler so the crash can be passed on.
 * uncaughtException runs handleException, notifies the optional CrashCallback, waits one second,
 * then defers to that previous handler. The info map persists across calls, so later collections
 * overwrite or extend earlier keys.
 */
package com.plugin.common.utils.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.raldeza.bobo.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Package-visible so that CrashToastThread can read it for the toast; it stays null until init
	 * runs.
	 */
	Context context;

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	// CrashHandler实例
	private static CrashHandler instance = new CrashHandler();

	// 用来存储设备信息
	private Map<String, String> infos = new HashMap<String, String>();

	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Resolved once, when the singleton is built at class load, so DirectoryPaths must work by
	 * then. File names are appended to it directly, so the path has to end with a separator.
	 */
	private final String crashLogDir = DirectoryPaths.getDirectory(DirType.CRASH_LOG);

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 获得联网类型名
	 */
	private String getNetworkTypeName(int networkType) {
		// Maps a TelephonyManager network type constant to its constant's name; any value not
		// listed falls back to NETWORK_TYPE_UNKNOWN.
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "NETWORK_TYPE_1xRTT";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "NETWORK_TYPE_CDMA";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "NETWORK_TYPE_EDGE";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "NETWORK_TYPE_EVDO_0";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "NETWORK_TYPE_EVDO_A";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "NETWORK_TYPE_GPRS";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "NETWORK_TYPE_HSDPA";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "NETWORK_TYPE_HSPA";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "NETWORK_TYPE_HSUPA";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "NETWORK_TYPE_UMTS";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "NETWORK_TYPE_EHRPD";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "NETWORK_TYPE_EVDO_B";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "NETWORK_TYPE_HSPAP";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "NETWORK_TYPE_IDEN";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "NETWORK_TYPE_LTE";
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			return "NETWORK_TYPE_UNKNOWN";
		}
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable yields false, which sends the crash straight to the saved previous
		// handler when there is one.
		if (ex == null) {
			return false;
		}
		// 使用Toast提示用户
		new CrashToastThread(this).start();

		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashLog(ex);
		return true;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashLog(Throwable ex) {

		StringBuffer sb = new StringBuffer();
		// Each collected entry becomes a key=value line placed ahead of the stack traces, in the
		// map's own iteration order.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		// printStackTrace already lists the "Caused by" chain, and this loop then prints each
		// cause again as a full trace of its own.
		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();// 记得关闭
		String result = writer.toString();
		sb.append(result);
		// 保存文件
		long timestamp = System.currentTimeMillis();
		String time = dateFormat.format(new Date());
		// The millisecond suffix keeps apart two crashes that format to the same second, for
		// example crash-<time>-<millis>.log.
		String fileName = "crash-" + time + "-" + timestamp + ".log";
		try {
			// Writes only when external storage is mounted. Otherwise nothing is written, yet the
			// name is still returned; null comes back only when writing throws.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = new File(crashLogDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(crashLogDir
						+ fileName);
				try {
					// getBytes encodes the text with the platform's default charset.
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
			return fileName;
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
		}
		return null;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// The current default handler has to be captured before it is replaced, because it is the
		// one that later gets each crash. Calling init a second time would record this handler
		// itself as the previous one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private CrashCallback callback;

	public void setCallback(CrashCallback callback) {
		this.callback = callback;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		// app versionName, versionCode
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info",
					e);
		}

		// 获取厂商编号,设备名称,系统版本等
		Field[] fields = Build.class.getDeclaredFields();
		// Reads every declared field of Build statically, including private ones. A field that is
		// null or not static throws; that failure is logged and skipped, and the loop goes on.
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
		}

		try {
			// 发生异常的时间
			String time = dateFormat.format(new Date());
			infos.put("CRASH_TIME", time);
			// 构建代码
			if(AppUtil.deviceInfo!=null){
				// BUILD_CODE is added only once AppUtil.deviceInfo has been set.
				infos.put("BUILD_CODE", AppUtil.deviceInfo.buildCode);
			}
			// 手机号 READ_PHONE_STATE Permission
			TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
			// Uses the context stored by init, not ctx. A failure here, such as a
			// SecurityException when phone state permission is missing, is caught below, and keys
			// already put stay in place. An empty or null line number is stored as "unknown".
			if (tm != null) {
				String telephoneNumber = tm.getLine1Number();
				telephoneNumber = TextUtils.isEmpty(telephoneNumber) ? "unknown" : telephoneNumber;
				infos.put("PHONE_NUMBER", telephoneNumber);
				String networkTypeName = getNetworkTypeName(tm.getNetworkType());
				infos.put("NETWORK_TYPE", networkTypeName);
				// 网络运营商代码
				String networkOperator = tm.getNetworkOperator();
				infos.put("NETWOKR_OPERATOR", networkOperator);
			}
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured when collect crash info", e);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for any non-null throwable, so real crashes take the else
		// branch. That branch calls the callback, logs, and pauses one second, during which the
		// toast thread can show its message, before handing the crash to the previous handler.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			if (null != callback) {
				callback.onCrash();
			}
			LogUtil.printDebugWithError("CrashHandler", "[[uncaughtException]] ", ex);
			// 等待一会再交给系统默认的异常处理器
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
