/*
 * Holds app-wide constants, preference key names and static session state (user, city, token),
 * plus one lazily created instance that keeps a key/value Properties file in the app's private
 * storage. Every write is a read-modify-write: get() loads the whole file, the caller's change is
 * applied in memory, and setProps rewrites the file in full. getSharedPreferences is separate and
 * returns the default preferences for whatever context is passed.
 */
package com.cyrorel.mx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.cyrorel.mx.model.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

	public static final String CONF_COOKIE = "cookie";
	
	public final static String CONF_APP_UNIQUEID = "APP_UNIQUEID";
	
	public static final String APP_QQ_KEY = "YOUR_QQ_APP_ID";

	/** ##################################################
	 * APP系统设置相关Key BEGIN
	 */
	
	/**
	 * SharedPreferences 此项目通用Key
	 */
	public final static String KEY_NIGHT_MODE_SWITCH = "night_mode_switch";// 系统夜间切换模式

	public final static String KEY_NOTIFICATION_ACCEPT = "KEY_NOTIFICATION_ACCEPT";// 是否接受新评论的通知
	
	public final static String KEY_NOTIFICATION_SOUND = "KEY_NOTIFICATION_SOUND";// 是否开启声音
	
	public final static String KEY_NOTIFICATION_VIBRATION = "KEY_NOTIFICATION_VIBRATION";// 是否开启震动
	
	public final static String KEY_NOTIFICATION_DISABLE_WHEN_EXIT = "KEY_NOTIFICATION_DISABLE_WHEN_EXIT";// 退出时是否关闭消息提醒

	// 双击退出程序
	public final static String KEY_DOUBLE_CLICK_EXIT = "KEY_DOUBLE_CLICK_EXIT";

	public final static String KEY_CHECK_UPDATE = "KEY_CHECK_UPDATE";// 检查更新

	public final static String KEY_LOAD_IMAGE = "KEY_LOAD_IMAGE";// 加载图片

	public final static String KEY_FRITST_START = "KEY_FRIST_START";// 第一次启动应用
	
	public final static String KEY_NOTE_DRAFT = "KEY_NOTE_DRAFT";// 帖子草稿
	
	public final static String KEY_TWEET_DRAFT = "KEY_TWEET_DRAFT";// 动弹草稿
	
	// 默认存放图片的路径
	public final static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "MX" + File.separator + "mx_img" + File.separator;
	
	// 默认存放文件下载的路径
	public final static String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "MX" + File.separator + "download" + File.separator;

	/** ##################################################
	 * APP系统设置相关Key END
	 */

	private static AppConfig appConfig;

	/**
	 * Creates the instance on the first call and keeps that call's context. Later calls return the
	 * same object and ignore their argument, so all file access uses the first context.
	 */
	public static AppConfig getAppConfig(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.mContext = context;
		}
		return appConfig;
	}

	/** 
     * 获取默认的SharedPreferences 
     */  
    public static SharedPreferences getSharedPreferences(Context context)  
    {  
        return PreferenceManager.getDefaultSharedPreferences(context);
    }  
	
	private Context mContext;

	/**
	 * Static, process-wide session values that other screens read and write. AddCourseActivity,
	 * for example, sends user's id and TOKEN with each request.
	 */
	public static User user = new User();

	public static String city = "";

	public static boolean isChange = false;

	public static String KEY = "mx";

	public static String TOKEN = "";


	/**
	 * 从配置文件中获取值
	 */
	public String get(String key) {
		Properties props = get();
		return (props != null) ? props.getProperty(key) : null;
	}

	/**
	 * Loads the config file into a new Properties. If the file is missing or unreadable, the
	 * exception is swallowed and an empty or partly filled object comes back. The result is never
	 * null, so get(key) yields null for absent keys.
	 */
	public Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			//读取app_config目录下的config
			File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);

			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	/**
	 * Used both as the directory name given to getDir and as the file name inside that directory.
	 * get and setProps must agree on it.
	 */
	private static final String APP_CONFIG = "config";

	/**
	 * Replaces the whole file with p. Callers pass a full set taken from get(), otherwise stored
	 * keys missing from p would be lost. Write errors are printed and swallowed.
	 */
	private void setProps(Properties p) {
		FileOutputStream fos = null;
		try {
			//把config建在app_config目录下
			File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			File conf = new File(dirConf, APP_CONFIG);
			fos = new FileOutputStream(conf);

			p.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Keys in ps overwrite stored ones, and all other stored keys are kept.
	 */
	public void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		setProps(props);
	}

	public void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);
	}

	/**
	 * Absent keys are ignored. The file is rewritten even when nothing was removed, including when
	 * no keys are given.
	 */
	public void remove(String... key) {
		Properties props = get();
		for (String k : key)
			props.remove(k);
		setProps(props);
	}
}
