/*
 * Keeps the login session alive. Each start command schedules a probe on the main-thread handler,
 * and the probe reschedules itself every INTERVAL, running keepLogin on a new thread each time.
 * keepLogin sends SYS_STATUSPROBE and, unless the reply status is 100, logs in again with the
 * user, name, password and IMEI saved in Consts.
 */
package com;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.UserRSRequestToken;
import com.example.rent.model.user.service.biz.UserBSLogin;
import com.example.rent.util.Consts;

/**
 * 登录保持: 启动时和之后每隔一段时间用SYS_STATUSPROBE探测会话，会话失效时用保存的账号重新登录
 */
public class MyLoginService extends Service {
	/** 探测间隔 */
	public static final long INTERVAL = 5 * 60 * 1000;

	/**
	 * Created along with the service on the main thread, so the probe chain is scheduled and run
	 * on the main looper.
	 */
	private Handler handler = new Handler();
	private Runnable probe = new Runnable() {
		@Override
		public void run() {
			// syncExecute blocks on the network, so it runs on its own thread while the handler
			// only keeps the schedule.
			new Thread(new Runnable() {
				@Override
				public void run() {
					keepLogin();
				}
			}).start();
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing any queued probe first means repeated start commands leave a single probe
		// chain, not several.
		handler.removeCallbacks(probe);
		handler.post(probe);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(probe);
		super.onDestroy();
	}

	private void keepLogin() {
		try {
			Head head = new Head();
			head.set_Sname("SYS_STATUSPROBE");
			head.set_Type("REQ");
			UserRSRequestToken token = new UserRSRequestToken(head, new UserContent());
			token.syncExecute();
			// Relogin also needs a saved user, name and password; if any of them is null, nothing
			// is sent.
			if (token.getResultStatus() != 100 && Consts.user != null && Consts.userName != null && Consts.pwd != null) {
				Head loginHead = new Head();
				loginHead.set_Sname("SYS_LOGIN");
				loginHead.set_Type("REQ");
				UserContent userContent = new UserContent();
				// The user code is the saved name with "001" appended, the same form
				// BaseActivity.relogin builds.
				userContent.setUserCode(Consts.userName + "001");
				userContent.setPassWord(Consts.pwd);
				userContent.setIMEI(Consts.imei);
				userContent.setActionType("normalLogin");
				new UserBSLogin(this, loginHead, userContent).syncExecute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
