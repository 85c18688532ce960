package org.cocos2dx.jgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.example.R;

/**
 * A splash screen that shows a drawable as the window background. Two seconds later it starts
 * GameActivity with a fade transition and finishes itself.
 */
public class Splash extends Activity {

	
	/**
	 * Created during construction, so it is bound to the main thread's looper.
	 */
	private Handler mMainHandler = new Handler(){
		public void handleMessage(Message msg) {			
			
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setClass(Splash.this.getApplication(), GameActivity.class);
			// Needed because the intent is started with a class taken from the Application
			// context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Splash.this.startActivity(intent);	
			Splash.this.overridePendingTransition(R.anim.umeng_xp_fade_in, R.anim.umeng_xp_fade_out);
			Splash.this.finish();
			
		};
	};
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);		
		
		getWindow().setBackgroundDrawableResource(com.talmevio.game.car2d.R.drawable.splash);
		
		// After 2000 ms the handler starts GameActivity with a fade transition and finishes the splash.
		mMainHandler.sendEmptyMessageDelayed(0, 2000);
				
	}

	/**
	 * The empty body ignores Back, so the splash cannot be dismissed early and the delayed launch
	 * still fires.
	 */
	public void onBackPressed() {
	}	
}
