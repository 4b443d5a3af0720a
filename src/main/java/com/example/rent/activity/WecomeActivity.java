/*
 * Shows a welcome screen and moves on to MainActivity on whichever comes first: a "LOCATION"
 * broadcast or a one-second timer. Either trigger calls skipActivity, which clears canSkip and
 * posts a delayed start of MainActivity followed by finish. onDestroy unregisters the receiver,
 * cancels the timer and drops pending posts, so nothing fires after the screen is gone.
 */
package com.example.rent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import cn.gov.xads.nsfw.etax.R;

/**
 * 欢迎界面
 */
public class WecomeActivity extends BaseActivity {
    private final String TAG = "WecomeActivity";
    private Intent intent = null;
    private TimeCount time;
    private Context context = this;
    private boolean canSkip = true;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wecome_activity);
        register();
        // 设置定时器
        time = new TimeCount(1000, 1000);
        time.start();

    }

    // 注册广播
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOCATION");
        // The receiver is registered on this activity at creation and is unregistered in
        // onDestroy.
        context.registerReceiver(receiver, filter);
    }

    // 定义倒计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // canSkip becomes false once a jump is queued, so the timer cannot queue a second one.
            if (canSkip)
                skipActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives after a jump is already queued is ignored.
            if (intent.getAction().equals("LOCATION") && canSkip) {
                // 跳转到下一个界面
                skipActivity();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("Welcome", "onDestroy");
        // 取消注册
        context.unregisterReceiver(receiver);
        // 离开欢迎界面后不再跳转
        time.cancel();
        // Passing null removes every pending callback, including a queued jump, so leaving during
        // the delay does not start MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    // 跳转到下一个界面
    private void skipActivity() {
        canSkip = false;
        // In the slowest path the timer ends at about 1 s and the post waits another 1 s, so
        // MainActivity opens about 2 s after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(WecomeActivity.this, MainActivity.class);
                canSkip = false;
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void initView() {

    }

    protected void result(String result) {

    }

}
