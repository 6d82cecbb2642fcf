/*
 * Collects device helpers for a Unity game behind one lazily created shared instance: copying an
 * image into the camera album, decoding a bitmap from a path, launching another installed app,
 * reading and writing plain-text clipboard data, and opening a URL in WebActivity or an external
 * browser. Every method that reaches the system goes through the Context stored by Init, so Init
 * must run before any of them or they fail on a null context. Failures are mostly caught and
 * reported through return values, QWLog, or a Unity message rather than thrown.
 */
package com.alralix.fishbase;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.qw.fishbase.WebActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalTools {
	
	private static final String TAG = "GlobalTools";
	
	private static GlobalTools instance;//单实例
	
	private Context _context = null;
	
	/**
	 * Creates the instance on first call and returns that same object afterwards, so the context
	 * set through Init is shared by every caller.
	 */
	public static GlobalTools GetInstance() {
		if (instance == null) {
			instance = new GlobalTools();
		}
		return instance;
	}
	
	public void Init(Context context) {
		_context = context;
	}
	
	public Context GetApplicationContext() {
		return _context;
	}
	
	/**
	 * @param imgFile 		原文件路径
	 */
	public boolean CopyImgToAlbum(String imgFile) {
		String picName = System.currentTimeMillis() + ".jpg";
		String localPath = Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_DCIM + File.separator
				+ "Camera" + File.separator;

		File appDir = new File(localPath);
		if (!appDir.exists()) {
			appDir.mkdir();
		}

		File file = new File(localPath, picName);
		boolean success = CopyFile(imgFile, file.toString());
		if (success) {
			Uri uri = Uri.fromFile(file);
			_context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		}
		return success;
	}
	
	//复制单个文件
	private boolean CopyFile(String oldPath, String newPath) { 
		boolean isOk = false;
		try {

			File oldFile = new File(oldPath);
			if (oldFile.exists()) {

				try (InputStream inStream = new FileInputStream(oldPath);
						FileOutputStream fs = new FileOutputStream(newPath)) {
					int byteRead = 0;
					byte[] buffer = new byte[1024];
					// read returns -1 at end of file; writing only byteRead bytes keeps a short
					// final chunk from adding stale buffer bytes.
					while ((byteRead = inStream.read(buffer)) != -1) {
						fs.write(buffer, 0, byteRead);
					}
				}
				isOk = true;
			}

		} catch (Exception e) {
			QWLog.e("GlobalTools 复制单个文件操作出错");
			e.printStackTrace();

		}
		
		return isOk;
	}
	
	 /**
	  * Returns null both for a missing file and when decoding fails, so callers must check for
	  * null.
	  */
	 public Bitmap GetBitmapFromFile(String filePath) {
		 Bitmap bmp = null;
		 try {
			 File file = new File(filePath);
			 if (file.exists()) {
				 bmp = BitmapFactory.decodeFile(filePath);
			 } else {
				 QWLog.e("GlobalTools file not exit");
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 
		 return bmp;
	 }
	
	/**
	 * @param identifier	包名
	 * @return 1:成功打开游戏，0：打开游戏失败，-1没有安装游戏
	 */
	public int OpenOtherApp(String identifier) {
		int ret = -1;
		if (CheckAppInstalled(identifier)) {	//检测游戏是否安装
			try {
				Intent intent = _context.getPackageManager().getLaunchIntentForPackage(identifier);
				_context.startActivity(intent);
				ret = 1;
			} catch (Exception e) {	//防止发生异常崩溃
				ret = 0;
				QWLog.e("GlobalTools identifier = " + identifier + " open failed");
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which
	 * leaves packageInfo null and yields false.
	 */
	private boolean CheckAppInstalled(String identifier) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = _context.getPackageManager().getPackageInfo(identifier, 0);
		} catch (PackageManager.NameNotFoundException e) {
			QWLog.e("GlobalTools CheckAppInstalled un");
			e.printStackTrace();
		} 
		if (packageInfo == null) {
			return false;
		}
		return true; 
	}
	
	/**
	 *	复制文本到剪切板
	 */
	public void CopyTextToClipboard(final String str) {
		try {
			// Getting the clipboard service on a thread with no Looper can throw, so one is
			// prepared for threads such as those Unity calls from.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			ClipboardManager cm = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData textCd = ClipData.newPlainText("data", str);
			cm.setPrimaryClip(textCd);
		} catch (Exception e) {
			// Errors go back to the Unity object GameManager through its payDebug method instead
			// of the log.
			UnityPlayer.UnitySendMessage("GameManager", "payDebug", e.getMessage());
		}
	}
	
	/**
	 *	获取剪切板内容
	 */
	public String GetClipboardContent() {
		String content = "";
		try {
			ClipboardManager cm = (ClipboardManager)_context.getSystemService(Context.CLIPBOARD_SERVICE);
			// Only a text/plain first item is read; otherwise the empty string is returned, so ""
			// means both no clip and an empty clip.
			if (cm.hasPrimaryClip() && cm.getPrimaryClipDescription().hasMimeType("text/plain")) {
				ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
				if (item.getText() != null) {
					content = item.getText().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	//打开webview
	public void OpenWebView(String url, String ObjName){
		Intent intent = new Intent(_context, WebActivity.class);
		// NEW_TASK is needed because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		intent.putExtra("gameObjectName", ObjName);
		_context.startActivity(intent);
    }
	 
	//打开浏览器
	public void OpenBrowser(final String url){
		Uri uri = Uri.parse(url);
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	_context.startActivity(intent);	
    }
	    
	 
	/**
	 * Throws JSONException when the text is not a JSON object or the key is absent.
	 */
	private  String GetData(String json , String Name) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		return jsonObject.getString(Name);
		
	}
}
