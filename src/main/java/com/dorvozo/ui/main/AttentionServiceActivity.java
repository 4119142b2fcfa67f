/*
 * Shows the service account image and lets the user save it to the device. A long press on the
 * image opens a one-item dialog. Picking the item turns on the view's drawing cache, takes the
 * cached bitmap and hands it to SaveImageTask. The task writes the bitmap as a JPEG under the
 * external storage Download folder, adds it to the media store, asks the media scanner to index
 * it, and then toasts the result on the main thread. The drawing cache is turned off only after
 * the task finishes.
 */
package com.dorvozo.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cr.util.ToastUtil;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * 关注服务号
 * 
 */
public class AttentionServiceActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		initView();
	}

	private void initView() {
		findViewById(R.id.toBack).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("关注服务号");
		image = (ImageView) findViewById(R.id.erWeiMa);
		// 给图片控件设置长按事件
		image.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 弹出一个dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AttentionServiceActivity.this);
				// 点击事件
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The cache must be enabled before getDrawingCache is called; if it still
						// returns null, the save is skipped without any message.
						image.setDrawingCacheEnabled(true);

						Bitmap imageBitmap = image.getDrawingCache();

						if (imageBitmap != null) {
							new SaveImageTask().execute(imageBitmap);
						}
					}
				};

				// 设置列表选项
				builder.setItems(new String[] { "保存图片" }, listener);
				builder.show();

				// Returning true consumes the long press, so no ordinary click is delivered
				// afterwards.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toBack:
			closeActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	/**
	 * An inner (non-static) class, so it can reach image and getApplicationContext of the
	 * enclosing activity.
	 */
	public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

		@Override
		protected String doInBackground(Bitmap... params) {

			String result = "";

			// The target file is <external storage>/Download/<current millis>.jpg; for example, a
			// clock value of 12345 ms gives 12345.jpg.
			String path = Environment.getExternalStorageDirectory().toString();

			File mediaStorageDir = new File(path + "/Download");

			String name = new Date().getTime() + ".jpg";

			// 保存失败时仍指向下载目录
			File mediaFile = mediaStorageDir;

			try {
				// mkdirs also creates missing parent folders; its result is not checked, so a
				// failure shows up as an exception from FileOutputStream.
				mediaStorageDir = new File(path + "/Download");
				if (!mediaStorageDir.exists()) { // 目录不存在的时候创建该目录

					mediaStorageDir.mkdirs();
				}

				mediaFile = new File(mediaStorageDir.getAbsolutePath(), name);
				FileOutputStream fOut = new FileOutputStream(mediaFile);

				// Quality 100 is the top JPEG quality setting, which keeps the most detail at the
				// largest file size.
				params[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();

				// The result is set only after the stream is flushed and closed, so an exception
				// anywhere before leaves "保存失败".
				result = "保存成功";

			} catch (Exception e) {
				e.printStackTrace();
				result = "保存失败";
			}

			try {
				// insertImage adds the saved image to the system image store with name as its
				// title; FileNotFoundException is caught so the scan broadcast below still runs.
				MediaStore.Images.Media.insertImage(getApplicationContext()
						.getContentResolver(), mediaFile
						.getAbsolutePath(), name, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// 通知图库更新
			Intent scannerIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(mediaFile);
			scannerIntent.setData(contentUri);
			// The scan broadcast tells the media scanner to index the file so gallery apps can
			// list it.
			getApplicationContext().sendBroadcast(scannerIntent);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// onPostExecute runs on the main thread, so showing the toast and changing the view
			// are allowed here.
			ToastUtil.shortShow(result);

			image.setDrawingCacheEnabled(false);
		}

	}
}
