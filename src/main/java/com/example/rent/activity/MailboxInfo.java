/*
 * Form for writing and submitting a letter. onCreate puts the name extra in the email field, keeps
 * the pwd extra and fetches a verification code (SN030019); tapping the code area fetches a new
 * one. The branch comes back from MailBoxList and an optional picture from the camera or gallery,
 * all through onActivityResult. After the form checks pass, getdata posts an SN030009 letter, as a
 * plain form or with the picture file. Code and letter replies both arrive in result, and the
 * shared flag decides how a reply is read.
 */
package com.example.rent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.MailBoxBean;
import com.example.rent.model.taxpayer.Complaints;
import com.example.rent.model.taxpayer.TaxPayer;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MailboxInfo extends BaseActivity {
	private EditText letterTitle, letterContent, personName, telPhone,
			mobilePhone, emailEd, checkCode;
	private TextView back, code, mailBoxOrg;
	private Button btn, fujian;
	private RelativeLayout rly;
	private RadioGroup isPublic;
	private String email;
	private String pwd;
	/**
	 * Empty means no branch is chosen yet; the submit check stops on it, and it is passed to
	 * MailBoxList to mark the current choice.
	 */
	private String publicOrg = "";
	/**
	 * codeStr holds the last code the server sent and stays null until one arrives, so before then
	 * no typed code matches it.
	 */
	private String isPublicStr = "1", checkCodeStr, codeStr, publicName;
	/**
	 * Null means no attachment, and getdata then sends a plain post instead of RequestPost2.
	 */
	private File file;
	/**
	 * 1 after a code refresh was sent, 0 after a letter submission; result picks its branch from
	 * this.
	 */
	private int flag = 0;
	/**
	 * Set before the camera starts or from the gallery copy, and turned into file once a
	 * successful result returns.
	 */
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailbox_info);

		Intent intent = getIntent();
		email = intent.getStringExtra("name");
		pwd = intent.getStringExtra("pwd");

		letterTitle = (EditText) findViewById(R.id.letterTitle);
		letterContent = (EditText) findViewById(R.id.letterContent);

		personName = (EditText) findViewById(R.id.personName);
		telPhone = (EditText) findViewById(R.id.telPhone);
		mobilePhone = (EditText) findViewById(R.id.mobilePhone);
		fujian = (Button) findViewById(R.id.fujian);
		emailEd = (EditText) findViewById(R.id.email);
		emailEd.setText(email);
		code = (TextView) findViewById(R.id.code);
		checkCode = (EditText) findViewById(R.id.checkCode);
		rly = (RelativeLayout) findViewById(R.id.rly);
		rly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCode();
			}
		});
		btn = (Button) findViewById(R.id.btn);

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		isPublic = (RadioGroup) findViewById(R.id.isPublic);
		isPublic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's text decides: 是 gives 1, any other button gives 0.
				int radioButtonId = group.getCheckedRadioButtonId();
				if ("是".equals(((RadioButton) MailboxInfo.this
						.findViewById(radioButtonId)).getText())) {
					isPublicStr = "1";
				} else {
					isPublicStr = "0";
				}
			}
		});
		mailBoxOrg = (TextView) findViewById(R.id.mailBoxOrg);
		mailBoxOrg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 0 starts MailBoxList; its reply is matched by result code 0, the
				// RESULT_CANCELED it returns.
				Intent intent = new Intent();
				intent.putExtra("publicOrg", publicOrg);
				intent.setClass(mActivity, MailBoxList.class);
				startActivityForResult(intent, 0);
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The typed code is read first so getdata sends the value just checked; checks run
				// as title, branch, content, code, and only the first failure is shown.
				checkCodeStr = checkCode.getText().toString().trim();
				if ("".equals(letterTitle.getText().toString().trim())) {
					Toast.makeText(mActivity, "标题不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if ("".equals(publicOrg)) {
					Toast.makeText(mActivity, "分局不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if ("".equals(letterContent.getText().toString().trim())) {
					Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (!checkCodeStr.equals(codeStr)) {
					Toast.makeText(mActivity, "验证码不正确，请重新输入",
							Toast.LENGTH_SHORT).show();
				} else {
					getdata();
				}
			}
		});

		fujian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new PopupWindows(mActivity, fujian);
			}
		});
		sendCode();
	}

	/**
	 * Names the file from the current time to the second and has the camera write to it through
	 * EXTRA_OUTPUT. path is kept now because the camera's result intent is not read for the
	 * location.
	 */
	private void photo() {
		File dir = new File("/sdcard/ren/photo/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		// the attachment is only taken over once the camera reports success
		File photoFile = new File(dir, sdf.format(new Date()) + ".jpg");
		path = photoFile.getAbsolutePath();
		Uri imageUri = Uri.fromFile(photoFile);
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra("orientation",
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(camera, 2);
	}

	/**
	 * flag is set to 1 before posting so the reply is read as a code; the content is an empty
	 * TaxPayer.
	 */
	private void sendCode() {

		Head head = new Head();
		flag = 1;
		head.set_Sname("SN030019");
		head.set_Type("REQ");
		TaxPayer taxPayer = new TaxPayer();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(taxPayer);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("刷新验证码...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);// 要传的参数
			params.add(msgParam);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	/**
	 * Sets flag to 0, then packs the trimmed fields, the branch, the public choice and the pwd
	 * extra into a MailBoxBean. The same JSON goes into a map for RequestPost2 and a list for
	 * RequestPost, because file decides which one is used.
	 */
	private void getdata() {
		showProgressDialog("提交中...");
		flag = 0;
		Map<String, String> params = new HashMap<String, String>();
		Head head = new Head();
		head.set_Sname("SN030009");
		head.set_Type("REQ");
		MailBoxBean letter = new MailBoxBean();
		// The typed code is sent, and the server checks it against the one it issued.
		letter.setCheckCode(checkCodeStr);
		letter.setEmail(emailEd.getText().toString().trim());
		letter.setIsPublic(isPublicStr);
		letter.setLetterContent(letterContent.getText().toString().trim());
		letter.setLetterTitle(letterTitle.getText().toString().trim());
		letter.setMobilePhone(mobilePhone.getText().toString().trim());
		letter.setPersonName(personName.getText().toString().trim());
		letter.setPublicOrg(publicOrg);
		letter.setQueryPwd(pwd);
		letter.setTelPhone(telPhone.getText().toString().trim());
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(letter);
		Gson gson = new Gson();
		String headStr = gson.toJson(data);
		params.put("msg", headStr);
		if (isNetworkConnected(mActivity)) {
			if (file == null) {
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				NameValuePair msgParam = new BasicNameValuePair("msg", headStr);// 要传的参数
				params1.add(msgParam);
				RequestPost(params1);
			} else {
				RequestPost2(params, file);
			}

		} else {
			// The dialog was shown before the network check, so the offline path has to hide it.
			hideProgressDialog();
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
	}

	/**
	 * With flag 1 the content's verificationcode becomes codeStr and is shown. Otherwise the
	 * letter was accepted, and TaxpayerSucceedActivity opens with the reply's query number and
	 * password and activity set to Mail.
	 */
	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");// 返回结果
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				if (flag == 1) {
					codeStr = jsonObject.optString("verificationcode");
					code.setText(codeStr);
				} else {
					TaxPayer taxPayer = (TaxPayer) Complaints
							.parses(jsonObject);
					Intent intent = new Intent();
					intent.putExtra("num", jsonObject.optString("letterQueryNum"));
					intent.putExtra("pwd", jsonObject.optString("letterQuyPwd"));
					intent.putExtra("activity", "Mail");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(mActivity,
							TaxpayerSucceedActivity.class);
					startActivity(intent);
				}

			} else {
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatch is by result code first and request code second: RESULT_OK covers camera (2) and
	 * gallery (1), and 0 is RESULT_CANCELED, which MailBoxList returns with its choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 2) {
				// Without mounted storage the camera case stops here, and any earlier attachment
				// stays.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(mActivity, "SD不可用", Toast.LENGTH_SHORT).show();
					break;
				}
			} else if (requestCode == 1) {
				Uri selectedImageUri = data.getData();
				path = getPath(selectedImageUri, mActivity);
			}
			// Both success paths meet here: file is built from path and the button label shows
			// that an attachment is set.
			file = new File(path);
			fujian.setText("重选附件");
			break;
		case 0:
			// branch chosen in MailBoxList
			if (data != null) {
				Bundle bundle = data.getExtras();
				publicName = bundle.getString("ORGDEPTSORTNAME");
				publicOrg = bundle.getString("ORGDEPTCODE");
				mailBoxOrg.setText(publicName);
			}
			break;
		default:

			break;
		}
	}

	/**
	 * Copies the picked picture into the cache and gives the copy's path: a content Uri from the
	 * gallery has no file path that the app may read on newer systems.
	 */
	public static String getPath(Uri uri, Activity context) {
		// The copy is named to the second, and REPLACE_EXISTING lets a pick within the same second
		// overwrite the earlier copy.
		File copy = new File(context.getCacheDir(), new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".jpg");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copy.getAbsolutePath();
	}

	/**
	 * Shows itself as soon as it is built, so constructing one is all a caller needs to do.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable, focusable and outside-touchable let the back key or an
			// outside touch dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			cameraButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					photo();
					dismiss();
				}
			});
			photoButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent pickIntent = new Intent();
					pickIntent.setType("image/*");
					pickIntent.setAction(Intent.ACTION_GET_CONTENT);
					Intent chooser = Intent.createChooser(pickIntent,
							"选择图片");
					startActivityForResult(chooser, 1);
					dismiss();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}
}
