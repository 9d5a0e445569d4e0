/*
 * Shows a splash screen, waits two seconds, then picks the next screen from the saved token and
 * learning state and finishes itself. The delayed task runs on this handler, and onDestroy clears
 * it so that a closed splash does not launch anything.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lorsalin.englishtraining.R;

public class StartActivity extends BaseActivity {
	Handler handler= new Handler(){};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sharedPreferences = getSharedPreferences("data",MODE_PRIVATE);
				String token = sharedPreferences.getString("token", "");
				String state =sharedPreferences.getString("learningState", "");
				// An empty token goes to login before the learning state is considered at all.
				// StudyPlanActivity stores state "2" after saving a plan, and that value falls to
				// the final HomeActivity branch.
				if (TextUtils.isEmpty(token)){
					Intent intent = new Intent(StartActivity.this,LoginActivity.class);
					StartActivity.this.startActivity(intent);
				} else if ("1".equals(state)){
					Intent intent = new Intent(StartActivity.this,UserInfoSetActivity.class);
					StartActivity.this.startActivity(intent);
				} else if ("3".equals(state)){
					Intent intent = new Intent(StartActivity.this,StudyPlanActivity.class);
					StartActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(StartActivity.this,HomeActivity.class);
					StartActivity.this.startActivity(intent);
				}
				StartActivity.this.finish();
			}
		},2000);

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
}
