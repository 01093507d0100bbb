/*
 * Shows a police officer's profile and lets the user leave a message or phone the officer.
 * initView reads the "id" and "name" extras and the stored community id. initDate signs those
 * parameters with RSA and posts them with OkHttp, and the response callback parses the body on the
 * UI thread into ba_bean and the views. The call button opens a confirm dialog that dials
 * ba_bean's number once CALL_PHONE is held, and otherwise requests it under code 123. A refusal
 * that can no longer be prompted leads to a dialog that opens the app's settings page, also under
 * code 123, and onActivityResult dials if the permission was turned on there.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.weiyuan.BA_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.wuye.wuye.BaoXiuActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MinJingActivity extends BaseActivity implements View.OnClickListener{

	private Gson gson;
	private String id1;
	private String com_2;
	private String name1;
	/**
	 * Set only by a detail reply that passes the check in initDate. The dial paths read the number
	 * from it, and the confirm dialog returns early while it is still null.
	 */
	private BA_Bean ba_bean;
	private ImageView ba_img;
	private TextView ba_tv;
	private TextView phone_ba;
	private TextView ba_tv3;
	private ImageView img_xxly;
	private  BA_Bean.DataBean data;
	private TextView name;
	private ImageView jjzb;
	private String[] permissions={Manifest.permission.CALL_PHONE};
	/**
	 * The go-to-settings dialog, kept so the lifecycle methods at the end can cancel it.
	 */
	private AlertDialog dialog;
	private TextView jj_ba;
	private ImageView img_Back;

	@Override
	protected int getLayout() {
		return R.layout.activity_min_jing;
	}

	@Override
	protected void initView() {
		jj_ba = findViewById(R.id.jj_ba);
		jj_ba.setOnClickListener(this);
		img_Back = findViewById(R.id.img_Back);
		img_Back.setOnClickListener(this);
		ba_img = (ImageView) findViewById(R.id.ba_img);
		ba_tv = (TextView) findViewById(R.id.ba_tv);
		phone_ba = (TextView) findViewById(R.id.phone_ba);
		ba_tv3 = (TextView) findViewById(R.id.ba_tv3);
		name = (TextView) findViewById(R.id.name);
		img_xxly = (ImageView) findViewById(R.id.img_xxly);
		img_xxly.setOnClickListener(this);
		jjzb = findViewById(R.id.jjzb);
		jjzb.setOnClickListener(this);
		gson = new Gson();
		Intent intent = getIntent();
		id1 = intent.getStringExtra("id");
		name1 = intent.getStringExtra("name");
		com_2 = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", "");
	}

	@Override
	protected void initDate() {
		Map<String,String> map = new HashMap<>();
		map.put("token", TokenUtils.getToken());
		map.put("com_id",com_2);
		map.put("type","police");
		map.put("id",id1);
		// sort_param builds the string to sign from the map, and its final character is cut off
		// before signing.
		String s = OKHttpUtils.sort_param(map);
		String substring = s.substring(0, s.length() - 1);
		try {
			String sign = RSAUtils.sign(substring.getBytes(), OKHttpUtils.get_privateKey(this));
			// sign is added after signing, so it is not part of the signed string. If signing
			// throws, the request still goes out without a sign entry.
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop-app.example/property/police/detail.html", map, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on OkHttp's callback thread; only the parsing and view updates
				// move to the UI thread.
				final String string = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A positional check: the body is parsed only when its character at index
						// 9, after trimming, is '2'. Any other reply leaves ba_bean null, so the
						// call dialog then does nothing.
						if (string.trim().startsWith("2", 9)) {
							ba_bean = gson.fromJson(string, BA_Bean.class);
							data = ba_bean.getData();
							// Loaded through the application context with a circular transform, so
							// the image request is not tied to this activity's lifecycle.
							Glide.with(MyApplication.getInstance()).load(data.getImg()).transform(new GlideCircleTransform(MyApplication.getInstance())).into(ba_img);
							ba_tv.setText(data.getName());  //民警名字
							phone_ba.setText(data.getTel());  //电话号码
							ba_tv3.setText(data.getDesc());  //民警简介
							jj_ba.setText(data.getJob_name());  //警职
						}
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (NoDoubleClickListener.isFastClick()) {
			return;  //解决按钮被多次点击的问题
		}
		switch (v.getId()){

			case R.id.img_xxly:
				Intent intent = new Intent(MinJingActivity.this, BaoXiuActivity.class);
				intent.putExtra("name","信息留言");
				startActivity(intent);
				break;
			case R.id.jjzb:
				// Opens the confirm dialog; the permission is checked only after the user presses
				// the positive button.
				showDialogTipUserRequestPermission();
				break;
			case R.id.img_Back:
				finish();
				break;
		}
	}

	private void up_call() {

		if (Build.VERSION.SDK_INT >= 23) {
			int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			if (checkPermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,permissions,123);
				return;
			}
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ba_bean.getData().getTel()));//直接拨打电话
		startActivity(intent);
	}

	private void showDialogTipUserRequestPermission() {

		new AlertDialog.Builder(this)
				.setTitle("打电话给民警！")
				.setMessage("是否立即打电话给当前交警；\n确定将直接拨打电话")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// No call is possible until a detail reply has filled ba_bean.
						if (ba_bean == null) {
							return;
						}
						// From API 23 the runtime grant is checked. When it is missing it is
						// requested with code 123, and the call resumes in
						// onRequestPermissionsResult.
						if (Build.VERSION.SDK_INT >= 23) {
							int checkPermission = ContextCompat.checkSelfPermission(MinJingActivity.this, Manifest.permission.CALL_PHONE);
							if (checkPermission != PackageManager.PERMISSION_GRANTED){

								ActivityCompat.requestPermissions(MinJingActivity.this, permissions, 123); //请求授权
								return;
							}else {
								if (ContextCompat.checkSelfPermission(MinJingActivity.this,permissions[0])!= PackageManager.PERMISSION_GRANTED) {
									showDialogTipUserGoToAppSettting();
								} else {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ba_bean.getData().getTel()));//直接拨打电话
									startActivity(intent);
								}
							}
						}else {
							// Below API 23 the install-time grant suffices, so the call is placed
							// directly.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ba_bean.getData().getTel()));//直接拨打电话
							startActivity(intent);
						}

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, perms, grantResults);
		// Ignores other request codes and an empty result, which comes from an interrupted
		// request.
		if (requestCode != 123 || grantResults.length == 0) return;
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// The grant may come back before any detail has loaded; in that case no call is made.
			if (ba_bean != null) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ba_bean.getData().getTel()));//直接拨打电话
				startActivity(intent);
			}
		} else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
			// Reached when the user refused and the system will no longer show the prompt, as
			// after "don't ask again", so only the settings page can grant it.
			showDialogTipUserGoToAppSettting();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 123 here means a return from the settings page opened by goToAppSetting. The
		// permission is checked again because the user may or may not have enabled it.
		if (requestCode == 123) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
					showDialogTipUserGoToAppSettting();
				} else {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ba_bean.getData().getTel()));//直接拨打电话
					startActivity(intent);
					Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	private void showDialogTipUserGoToAppSettting() {
		dialog = new AlertDialog.Builder(this)
				.setTitle("权限不可用")
				.setMessage("请在-应用设置-权限-中，允许使用拨打电话权限来拨号")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setCancelable(false)
				.show();
	}
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A package URI naming this app makes the settings screen open on this app's own details
		// page.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		// Started for a result so that coming back triggers onActivityResult with code 123.
		startActivityForResult(intent, 123);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (dialog!=null){
			dialog.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen, including for the settings page, closes the dialog. It reappears
		// only after a new refusal or a failed check on return.
		if (dialog!=null){
			dialog.cancel();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog!=null){
			dialog.cancel();
		}
	}
}
