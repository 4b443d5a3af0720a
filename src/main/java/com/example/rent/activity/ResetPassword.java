/*
 * Lets the signed-in user change their password, with Consts.pwd holding the current one. onCreate
 * shows Consts.userName and wires the button. onClick checks the three fields locally against
 * Consts.pwd, and send posts a SYS_MODIFYPASSWORD request as Gson JSON in one "msg" form field.
 * result reads the reply's _Head and, only on SYS0000, stores the new password in Consts.pwd,
 * starts MyLoginService and closes the screen.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.MyLoginService;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.user.service.biz.Pwd;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends BaseActivity implements View.OnClickListener{
	private TextView back; 
	private Button btn;
	private TextView userid;
	private EditText pwd1,pwd2,pwd;
	private LoginActivity.TimeCount time; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);

		back=(TextView)findViewById(R.id.back);
		btn=(Button)findViewById(R.id.btn);
		userid=(TextView)findViewById(R.id.userid);
		pwd1=(EditText)findViewById(R.id.pwd1);
		pwd2=(EditText)findViewById(R.id.pwd2);
		pwd=(EditText)findViewById(R.id.pwd);
		 
		userid.setText(Consts.userName);
		btn.setOnClickListener(this); 
		back.setOnClickListener(this);
	}

	 @Override  
    protected void initView() {
	}
	 
	@Override
	protected void result(String result) {
		hideProgressDialog();
		
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if("SYS0000".equals(resCode)){
				ShowToast("修改成功");
				// The stored password changes only after the server confirms, so a failed request
				// leaves the old value for the next comparison in onClick.
				Consts.pwd=pwd1.getText().toString().trim();
				Intent i = new Intent(mActivity, MyLoginService.class);
    			mActivity.startService(i);
				finish();
			}else {
				String message = head.optString("_ResMsg"); 
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply that is not JSON or has no _Head is only logged. The progress dialog is
			// already hidden and the screen stays open.
			e.printStackTrace();
		}  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break; 
		case R.id.btn:
			//第一步验证原始密码是否输入正确
			//是否输入密码相同
			String newPassword=pwd1.getText().toString().trim();
			String confirmPassword=pwd2.getText().toString().trim();
			String oldPassword=pwd.getText().toString().trim();
			// Checks run in a fixed order, and each failure shows one toast and stops: empty
			// fields, old password against Consts.pwd, new password different from the old, new
			// equal to confirm, length, then character rules.
			if("".equals(oldPassword)){
				Toast.makeText(mActivity, "原始密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if("".equals(newPassword)){
				Toast.makeText(mActivity, "重置密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if("".equals(confirmPassword)){
				Toast.makeText(mActivity, "确认密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			
			/////验证原始密码
			if(Consts.pwd.equals(oldPassword)==false){
				Toast.makeText(mActivity, "原始密码错误", Toast.LENGTH_SHORT).show();
				break;
			}
			if(newPassword.equals(Consts.pwd)){
				Toast.makeText(mActivity, "重置密码不能和原始密码相同", Toast.LENGTH_SHORT).show();
				break;
			} 
			if(newPassword.equals(confirmPassword)){
				// Both bounds are inclusive, so "Abcdefg1" (8 characters) passes and
				// "Abcdefg12345X" (13 characters) is rejected.
				if(newPassword.length()<=12&&newPassword.length()>=8){
					//验证密码是否有数字，字母，特殊字符
					if(format(newPassword) &&format(confirmPassword) ){
						send();
					}else {
						Toast.makeText(mActivity, "密码必须包含大写字母、小写字母和数字", Toast.LENGTH_SHORT).show();

					}
				}else {
					Toast.makeText(mActivity, "密码长度必须大于8位，小于12位", Toast.LENGTH_SHORT).show();

				}
			}else {
				Toast.makeText(mActivity, "重置密码和确认密码输入不一致，请重新确认", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	private void send(){
		Head head=new Head();
		head.set_Sname("SYS_MODIFYPASSWORD");
		head.set_Type("REQ");
		
		Pwd passwords=new Pwd();
		passwords.setPassWordNew(pwd1.getEditableText().toString());
		// Consts.pwd is sent as the old password, which onClick has already confirmed equals what
		// the user typed.
		passwords.setPassWordOld(Consts.pwd);
		
		Data data = new Data();
        data.set_Head(head);
        data.set_Content(passwords);
       
        // Offline, only a toast is shown, so no progress dialog is opened that result would have
        // to close.
        if(isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
		    Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params);
		}else{
			ShowToast("请检查网络连接");
		}
	}
	/**
		    * 验证密码是否有数字，字母，特殊字符
		    *
		    * @return true 成功 false 失败
		    */
		   public static boolean format(String str) {
		     Pattern p = Pattern.compile("[A-Z]+"); //大写字母
		     Pattern p1 = Pattern.compile("[a-z]+");//小写字母
		     Pattern p2 = Pattern.compile("[0-9]+");//数字
		     Pattern p3 = Pattern.compile("\\p{Punct}+"); //特殊字符
		     Matcher m = p.matcher(str);
		     Matcher m1 = p1.matcher(str);
		     Matcher m2 = p2.matcher(str);
		     Matcher m3 = p3.matcher(str);
		     // find(0) resets each matcher and searches the whole string. The method returns true
		     // only with at least one A-Z, one a-z and one 0-9 and no ASCII punctuation character.
		     // "Abcdefg1" passes, "abcdefg1" fails for lacking an uppercase letter, and
		     // "Abcdefg1!" fails because of the '!'.
		     if (m.find(0)&& m1.find(0) && m2.find(0)) {
		      if (!m3.find(0)) {
		       return true;
		      }
		     }
		     return false;
		   }
}
