/*
 * An Activity base class that forwards its lifecycle events to ISDKProxy.DEFAULT and reacts to the
 * result of SDK initialization. In onCreate, the SDK is initialized with this activity as both the
 * context and the init listener, and only then is creation reported. Resume, pause, destroy,
 * configuration changes and activity results are passed to the proxy before the superclass handles
 * them. On init success it only logs; on failure it logs, shows a toast and finishes the activity.
 */
package com.dravonex.impls;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dravonex.ISDKProxy;

/**
 * SDK接入时使用的Activity<br>
 * 推荐承载游戏界面的Activity继承于此类，用于确保以下两点
 * <ol>
 * <li>确保所有必要的onXXX被回调</li>
 * <li>在必要时显示异常信息并退出应用</li>
 * </ol>
 * <p>
 * 如果承载游戏界面的Activity已经继承自Activity，且以下两点您可以自己解决的话，
 * 不必继承此类
 * </p>
 * <ol>
 * <li>确保所有必要的onXXX被回调</li>
 * <li>在必要时显示异常信息并退出应用</li>
 * </ol>
 */
public class DefaultActivity extends Activity implements ISDKProxy.OnInitListener {
	private static final String TAG = DefaultActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化SDK
		ISDKProxy.DEFAULT.init(this, this);
		// Comes after init, so the proxy is initialized before it is told about creation.
		ISDKProxy.DEFAULT.onActivityCreate(this);
	}

	@Override
	protected void onResume() {
		ISDKProxy.DEFAULT.onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		ISDKProxy.DEFAULT.onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ISDKProxy.DEFAULT.onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		ISDKProxy.DEFAULT.onActivityConfigurationChanged(this, newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ISDKProxy.DEFAULT.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onInitSuccess() {
		Logi("SDK初始化完成");
	}

	@Override
	public void onInitFaild(ISDKProxy.InitFaildType type, String msg) {
		// Neither the failure type nor msg is used. Every failure gets the same log line and the
		// same toast.
		Loge("SDK初始化出现异常，立即退出应用");
		Toast.makeText(this, "出现未知错误，即将退出应用", Toast.LENGTH_SHORT).show();
		finish();
	}

	private void Loge(String msg) {
		// Prefixes the fully qualified class name, e.g.
		// "[com.dravonex.impls.DefaultActivity]SDK初始化完成".
		Log.e(TAG, String.format("[%s]%s", DefaultActivity.class.getName(), msg));
	}

	private void Logi(String msg) {
		Log.i(TAG, String.format("[%s]%s", DefaultActivity.class.getName(), msg));
	}
}
