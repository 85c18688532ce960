/*
 * Second activity that reuses the entry MainActivity created, read through its static field. It
 * forwards create, pause, resume, activity results, configuration changes and destroy to that
 * entry, so the SDK sees this activity's lifecycle too. It sets no content view of its own.
 */
package com.dravonex.sdkproxy.sim.entry;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SecondActivity extends Activity {
	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//第一个窗体已经初始化好了，所以这里直接使用
        MainActivity.mSimSdkProxyEntry.onActivityCreate(SecondActivity.this);
        
    	super.onCreate(savedInstanceState);

    }
    
    
    @Override
    protected void onPause() {
    	// Every forward depends on MainActivity having run onCreate in this process; otherwise the
    	// static field is null.
    	MainActivity.mSimSdkProxyEntry.onActivityPause(this);
    	super.onPause();
    }
    
    
    @Override
    protected void onResume() {
    	MainActivity.mSimSdkProxyEntry.onActivityResume(this);
    	super.onResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results of activities started from here reach the entry before the framework's default
    	// handling.
    	MainActivity.mSimSdkProxyEntry.onActivityResult(this, requestCode, resultCode, data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this only for changes the manifest declares this activity handles itself;
		// other changes recreate the activity instead.
		MainActivity.mSimSdkProxyEntry.onActivityConfigurationChanged(this, newConfig);
		super.onConfigurationChanged(newConfig);
	}
    
    


    @Override
    protected void onDestroy() {
    	MainActivity.mSimSdkProxyEntry.onActivityDestroy(this);
    	super.onDestroy();
    }


}
