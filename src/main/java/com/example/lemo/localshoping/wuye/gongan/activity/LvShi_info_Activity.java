/*
 * Shows one lawyer's profile and lets the user phone that lawyer. initView builds a
 * GongAnPresenter and wires the views. initDate reads the stored community id and the "id" extra,
 * then asks the presenter for the detail, whose JSON comes back through showVideoInfo and fills
 * the views. Confirming the call dialog runs call_up, which first makes sure CALL_PHONE is held,
 * asking for it under code 123 and retrying from onRequestPermissionsResult. It then posts the
 * lawyer id to the hits endpoint and starts the dialer. onDestroy nulls the presenter so that late
 * responses are dropped.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuye_beans.LvShi_Info_Bean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.presenter.GongAnPresenter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LvShi_info_Activity extends BaseActivity implements View.OnClickListener, PresenterContract.VideoView<PresenterContract.GongAn_IPresenter> {

	/**
	 * Created in initView and replaceable through setPresenter. It is cleared in onDestroy, and
	 * that null is the signal showVideoInfo checks before touching any view.
	 */
	private PresenterContract.GongAn_IPresenter presenter;
	private Toolbar tb_title;
	private TextView tv_title;
	private ImageView lvshi_info_img;
	private TextView lvshi_name;
	private TextView lvshi_sex;
	private LinearLayout linear;
	private TextView lvshi_tel;
	private TextView lvshi_jiuzhi;
	private TextView lvshi_zhiwu;
	private TextView lvshi_jieshao;
	private Button lvshi_up_call;
	private String com_id;
	private Dialog cardDLG;
	/**
	 * Lawyer id from the launching intent, set in initDate. call_up reuses it for the hits
	 * request, so a call placed before initDate would send a null id.
	 */
	private String id;
	private TextView lvshi_hits;
	/**
	 * Permission list handed to requestPermissions; its request code is 123 throughout this class.
	 */
	private String[] permissions={Manifest.permission.CALL_PHONE};

	@Override
	protected int getLayout() {
		return R.layout.activity_lv_shi_info_;
	}

	@Override
	protected void initView() {
		presenter = new GongAnPresenter(this);
		tv_title = findViewById(R.id.tv_title);
		tb_title = findViewById(R.id.lvshi_toolbar);
		lvshi_info_img = findViewById(R.id.lvshi_info_img);
		lvshi_name = findViewById(R.id.lvshi_name);
		lvshi_sex =findViewById(R.id.lvshi_sex);
		linear = findViewById(R.id.linear);
		lvshi_tel = findViewById(R.id.lvshi_tel);
		lvshi_jiuzhi = findViewById(R.id.lvshi_jiuzhi);
		lvshi_zhiwu = findViewById(R.id.lvshi_zhiwu);
		lvshi_jieshao = findViewById(R.id.lvshi_jieshao);
		lvshi_up_call = findViewById(R.id.lvshi_up_call);
		lvshi_hits = findViewById(R.id.lvshi_hits);
		tv_title.setText("律师信息");
		tb_title.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LvShi_info_Activity.this.finish();
			}
		});
		lvshi_up_call.setOnClickListener(this);
	}

	@Override
	protected void initDate() {
		// Community id from the "lemao" preferences; an empty string is sent when none is stored.
		com_id = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", "");
		Intent intent = getIntent();
		 id = intent.getStringExtra("id");
		Map<String,String> map = new HashMap<>();
		map.put("token",TokenUtils.getToken());
		map.put("type","person");
		map.put("id",id);
		map.put("com_id",com_id);
		// The reply arrives later in showVideoInfo, which moves itself onto the UI thread before
		// updating views.
		presenter.getVideoInfo("api/lawyer/getDetail.html",map);
	}

	@Override
	public void onClick(View v) {
		if (NoDoubleClickListener.isFastClick()) {
			return;  //解决按钮被多次点击的问题
		}
		if (v.getId() == R.id.lvshi_up_call){
			initDialog();
		}
	}

	private void initDialog() {
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_style, null);
		// The dialog is shown first and only then given the custom layout through its window,
		// replacing the default AlertDialog content.
		cardDLG = new AlertDialog.Builder(this).create();
		cardDLG.show();
		cardDLG.getWindow().setContentView(inflate);
		TextView dialog_text = inflate.findViewById(R.id.dialog_text);
		// Reads the name already on screen, so before the detail loads the dialog shows the prefix
		// with whatever the layout holds.
		dialog_text.setText("律师:"+lvshi_name.getText());
		Button dialog_ok = inflate.findViewById(R.id.dialog_ok);
		Button dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardDLG.dismiss();
			}
		});
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// call_up may only request the permission and return; the dialog closes either
				// way, and the call then resumes from onRequestPermissionsResult.
				call_up();
				cardDLG.dismiss();
			}
		});
	}

	private void call_up() {

		// Runtime permission checks apply from API 23; on older versions the install-time grant is
		// enough.
		if (Build.VERSION.SDK_INT >= 23) {
			int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			if (checkPermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,permissions,123);
				// Returning here skips both the hits request and the call for now; they run again
				// once a grant comes back.
				return;
			}
		}

		Map<String,String> map = new HashMap<>();
		map.put("token",TokenUtils.getToken());
		map.put("id",id);
		// The call is counted by posting the lawyer id to the hits endpoint, just before the
		// dialer starts.
		presenter.getUp_Call_info("api/lawyer/addHits.html",map);
		// lvshi_zhiwu holds data.getMobile() from showVideoInfo, so its text is the number dialed.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + lvshi_zhiwu.getText().toString()));//直接拨打电话
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, perms, grantResults);
		// Only a grant for request 123 retries the call; a denial, or an empty result from an
		// interrupted request, does nothing.
		if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			call_up();
		}
	}

	@Override
	public void showVideoInfo(final String string) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// presenter is null after onDestroy, so a reply that lands after the activity is
				// gone is ignored.
				if (presenter == null) {
					return;
				}
				LvShi_Info_Bean lvShi_info_bean =new Gson().fromJson(string,LvShi_Info_Bean.class);
				// Only code 200 fills the views; any other code leaves the layout defaults in
				// place.
				if (lvShi_info_bean.getCode() == 200){
					LvShi_Info_Bean.DataBean data = lvShi_info_bean.getData();
					Glide.with(LvShi_info_Activity.this).load(data.getFace().getImg()).into(lvshi_info_img);
					lvshi_name.setText(data.getName());
					lvshi_sex.setText(data.getSex());
					lvshi_jiuzhi.setText(data.getWork().getWork_name());
					lvshi_zhiwu.setText(data.getMobile());
					lvshi_jieshao.setText(data.getDesc());
					lvshi_tel.setText(data.getOfficer().getTitle());
					lvshi_hits.setText("热度指数："+data.getHits());
				}
			}
		});
	}

	@Override
	public void setPresenter(PresenterContract.GongAn_IPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void onDestroy() {
		// Cleared first so that any pending showVideoInfo runnable sees null and returns. The
		// confirm dialog is dismissed so its window does not outlive the activity.
		presenter = null;
		if (cardDLG != null && cardDLG.isShowing()) {
			cardDLG.dismiss();
		}
		cardDLG = null;
		super.onDestroy();
	}
}
