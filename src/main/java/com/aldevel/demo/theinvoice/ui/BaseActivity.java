/*
 * Base activity for screens that post a single string payload while a progress dialog is shown.
 * postRequest shows the dialog, builds a new Volley queue and sends the payload as the form field
 * msg. On success it dismisses the dialog, logs the body and hands it to the listener; on error it
 * only dismisses the dialog, so the listener never hears of failures.
 */
package com.aldevel.demo.theinvoice.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aldevel.demo.theinvoice.utils.LogUtils;

import java.util.Hashtable;
import java.util.Map;

public class BaseActivity extends Activity {

	/**
	 * Static, so the queue built by the latest postRequest call from any subclass instance
	 * replaces the previous one.
	 */
	private static RequestQueue requestQueue;
	private Request<?> request;
	private ProgressDialog progressDialog;
	
	public static interface ResponseListener {

		void onResponse(String json);

	}

	public void postRequest(String url, final String paramsValues,
			final ResponseListener responseListener) {

		showProgressDialog("正在请求数据...");

		requestQueue = Volley.newRequestQueue(BaseActivity.this);
		request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						dismissProgressDialog();
						LogUtils.D(BaseActivity.class, json);
						if (responseListener != null) {
							responseListener.onResponse(json);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissProgressDialog();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> params = null;
				// An empty or null payload defers to the superclass's parameters instead of
				// sending an empty msg field.
				if (!TextUtils.isEmpty(paramsValues)) {
					params = new Hashtable<String, String>();
					params.put("msg", paramsValues);
				} else {
					params = super.getParams();
				}
				return params;
			}
		};

		request.setTag(this);
		requestQueue.add(request);
		
	}

	public void showProgressDialog(String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		if (message != null) {
			progressDialog.setMessage(message);
		}
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Dismisses only the dialog from the most recent showProgressDialog call, and needs that call
	 * to have happened, since the field starts null.
	 */
	public void dismissProgressDialog() {
		progressDialog.dismiss();
	}
	
}
