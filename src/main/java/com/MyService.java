package com;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.example.rent.activity.MainActivity;
import com.example.rent.entity.Head;
import com.example.rent.model.push.PusHunread;
import com.example.rent.model.push.PusHunreadBS;
import com.example.rent.model.tax.service.Policy;

/**
 * Started by the main menu: asks the server (SN020001) for the logged-in user's unread pushes now and
 * then every minute while it runs, and hands their count to MainActivity.upActivity for the badge.
 * With no login the server answers an error code, which counts as no unread push.
 */
public class MyService extends Service {

	private static final long PERIOD = 60 * 1000;

	private Handler handler = new Handler();

	/**
	 * getdata runs on the main thread but only starts asyncExecute, which does the request on its
	 * own thread. The next poll is booked without waiting for the reply.
	 */
	private Runnable poll = new Runnable() {
		@Override
		public void run() {
			getdata();
			handler.postDelayed(poll, PERIOD);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing first keeps repeated starts from stacking a second polling chain.
		handler.removeCallbacks(poll);
		handler.post(poll);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(poll);
		super.onDestroy();
	}

	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN020001");
		head.set_Type("REQ");
		PusHunreadBS unread = new PusHunreadBS(this, head, new Policy());
		// No fault handler is set, so a failed request leaves the badge as it was.
		unread.setOnSuccessHandler(new com.bratania.android.common.service.Service.OnSuccessHandler() {
			@Override
			public void onSuccess(com.bratania.android.common.service.Service service, Object result) {
				// PusHunreadBS gives the parsed lists on SYS0000, else the reply's _ResMsg text.
				int num = 0;
				// An error reply arrives as message text, not PusHunread, and so reports 0.
				if (result instanceof PusHunread) {
					num = ((PusHunread) result).getAllList().size();
				}
				MainActivity.upActivity(num);
			}
		});
		unread.asyncExecute();
	}
}
