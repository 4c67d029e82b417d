package com.valribex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.valribex.ui.windows.PopwinUpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a newer apk and hands it to the package installer. The caller has already compared
 * the server's version code with Utils.getVersionCode; checkUpdate shows the progress dialog over
 * the activity given as context and downloads url on a worker thread. Cancel in the dialog stops
 * the download.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	private static final String APK_NAME = "update.apk";

	private final Context mCtx;
	private final String mUrl;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private PopwinUpdateDialog mDialog;
	private volatile boolean mCancelled;

	public UpdateManager(Context ctx, String url) {
		mCtx = ctx;
		mUrl = url;
	}

	/**
	 * Shows the download dialog and starts the download. Call it on the main thread.
	 */
	public void checkUpdate() {
		mDialog = new PopwinUpdateDialog(mCtx, "软件更新", "正在下载新版本，请稍候",
				new PopwinUpdateDialog.PopDlgListener() {
					@Override
					public void OnCancel(Context ctx) {
						mCancelled = true;
					}
				});
		if (mCtx instanceof Activity) {
			mDialog.show(Utils.getRootView((Activity) mCtx));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, TAG).start();
	}

	private void download() {
		File dir = mCtx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = mCtx.getFilesDir();
		}
		final File apk = new File(dir, APK_NAME);
		HttpURLConnection conn = null;
		boolean done = false;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				long count = 0;
				int lastPercent = -1;
				int n;
				while (!mCancelled && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					count += n;
					if (length > 0) {
						int percent = (int) (count * 100 / length);
						if (percent != lastPercent) {
							lastPercent = percent;
							// the dialog posts the value to the thread that built it
							mDialog.setProgress(percent);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			done = !mCancelled;
		} catch (Exception e) {
			MyLog.d(TAG, "download failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		if (mCancelled) {
			apk.delete();
			return;
		}
		final boolean ok = done;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mDialog.dismiss();
				if (ok) {
					install(apk);
				} else {
					apk.delete();
					Utils.showTip(mCtx, "下载失败", true);
				}
			}
		});
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mCtx.startActivity(intent);
		} catch (RuntimeException e) {
			// From Android 7 a file:// uri cannot be passed to another app; without a
			// FileProvider the installer cannot be started.
			MyLog.d(TAG, "cannot start installer: " + e);
			Utils.showTip(mCtx, "无法安装更新，安装包已保存在 " + apk.getAbsolutePath(), false);
		}
	}
}
