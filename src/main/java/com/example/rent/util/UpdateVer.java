/*
 * Downloads an APK from apkUrl and opens the system installer. showWaitDialog creates the
 * horizontal progress dialog. downloadTheFile runs download on a new thread, then on the UI thread
 * dismisses the dialog and either toasts a failure or starts the install intent. Call
 * showWaitDialog first; otherwise waitDialog is null and progress updates are skipped.
 */
package com.example.rent.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 显示等待框，后台下载apkUrl的安装包，下载完成后打开安装界面
 */
public class UpdateVer {
	private Activity activity;
	private String apkUrl;
	private ProgressDialog waitDialog;

	public UpdateVer(Activity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}

	public void showWaitDialog() {
		waitDialog = new ProgressDialog(activity);
		waitDialog.setTitle("正在下载");
		waitDialog.setMessage("请稍候...");
		waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		waitDialog.setMax(100);
		// The dialog cannot be cancelled, so it stays up until the download ends.
		waitDialog.setCancelable(false);
		waitDialog.show();
	}

	public void downloadTheFile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = download();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (waitDialog != null && waitDialog.isShowing()) {
							waitDialog.dismiss();
						}
						if (file == null) {
							Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}
		}).start();
	}

	/**
	 * @return 下载好的文件，失败时为null
	 */
	private File download() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int length = conn.getContentLength();
			// Falls back to the internal cache directory when external storage is not available.
			File dir = activity.getExternalFilesDir(null);
			if (dir == null) {
				dir = activity.getCacheDir();
			}
			// The file name is the URL's last path segment, so ".../app.apk" becomes "app.apk". An
			// existing file with that name is overwritten.
			File file = new File(dir, apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[4096];
				int n;
				long total = 0;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
					// length is -1 when the server sends no length, and in that case the bar is
					// never moved.
					if (waitDialog != null && length > 0) {
						// For example, 2,000 of 8,000 bytes gives 25. total is a long, so
						// multiplying it by 100 does not overflow int.
						waitDialog.setProgress((int) (total * 100 / length));
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
