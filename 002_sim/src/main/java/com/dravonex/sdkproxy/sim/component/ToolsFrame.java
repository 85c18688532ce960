/*
 * Builds a debug dialog that shows who is logged in, a button that runs a resource-conflict check
 * and a button that closes the floating window. A check runs as a chain of callbacks. check(List)
 * shows a progress dialog, and downloadCheckFiles then fetches one file per name into the app's
 * private "check" directory, one after another. After the last download, a name-to-path map is
 * built, and each entry is fed in turn to ResourceCheck. Each step starts the next from its
 * completion callback, and the progress dialog is cancelled when the queue is empty. mHandler
 * carries the UI updates made from these callbacks.
 */
package com.dravonex.sdkproxy.sim.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonex.component.Logger;
import com.dravonex.sdkproxy.sim.component.data.AccountData;
import com.dravonex.sdkproxy.sim.component.net.WebClient;
import com.dravonex.sdkproxy.sim.component.net.WebClientListenerEx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

public class ToolsFrame extends Dialog {
	
	/**
	 * Class-wide log tag; show() declares a local tag of its own that hides this one.
	 */
	private final static String tag = ToolsFrame.class.getName();
	/**
	 * These ids are used as anchors by the RelativeLayout BELOW rules in createView, so each must
	 * stay distinct.
	 */
	private static final int View_LoginState = 0;
	private static final int View_ResButton = 1;
	private static final int View_SwitchButton = 3;
	private static final int View_Content = 4;
	
	/**
	 * Assigned after setContentView, so createView must not use it; new Handler() binds to the
	 * looper of the thread that constructs the dialog.
	 */
	private Handler mHandler = null;
	
	public ToolsFrame(Context context) {
		super(context);
		setContentView(createView(context));
		setTitle("DRAVONEX DEBUG TOOLS");
		mHandler = new Handler();
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Takes one name off the queue per call and moves on to the next only from onSuccess, so
	 * downloads run one at a time. The request URL comes from the "checksvr" config key, and only
	 * the destination file depends on the name. If the file cannot be created, or a request fails,
	 * the method returns without reaching the observer.
	 */
	private void downloadCheckFiles(final ProgressDialog dialog, final Context context, 
			final Queue<String> list, final Observer observer){
		if (list.size() > 0){
			String t = list.poll();
			WebClient web = new WebClient();
			String url = SDKConfig.getInstance().get("checksvr", "http://www.sdkvendor.example/api/check/index");
			File dir = context.getDir("check", Context.MODE_PRIVATE);
			File path = new File(dir, t);
			if (!path.exists()){
				try {
					path.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			String path_str = path.getPath();
			web.getTask(url, 
					new WebClientListenerEx.FileListener(path_str) {
				
				@Override
				public void onSuccess(File file) {
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							// Moves the bar forward one step per downloaded file; with the single
							// name queued by the button, it goes from 0 to 1.
							dialog.setProgress(dialog.getProgress() + 1);
						}
					});
					downloadCheckFiles(dialog, context, list, observer);
				}
				
				@Override
				public void onProgress(long count) {
				}
				
				@Override
				public void OnError(final int code, String msg) {
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							dialog.dismiss();
							Toast.makeText(context, "connect server error, code:" + code, Toast.LENGTH_LONG).show();
						}
					});
					
					Logger.e(tag, "code:" + code + " msg:" + msg);
				}
			}).request();
		} else {
			// An empty queue means every download finished, so this is what starts the check
			// phase; an empty initial list reaches it at once.
			if (observer != null) observer.update(null, null);
		}
	}
	
	/**
	 * Must build the same path that downloadCheckFiles writes to (the "check" directory plus the
	 * name), or the check would read a different file.
	 */
	private String getCheckPath(Context context, String title) {
		File dir = context.getDir("check", Context.MODE_PRIVATE);
		File path = new File(dir, title);
		return path.getPath();
	}
	
	private View createView(final Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout root = new RelativeLayout(context);
		
		// Holds the login label and both buttons; the note and footer below are placed relative to
		// this container's id.
		RelativeLayout contentView = new RelativeLayout(context);
		contentView.setId(View_Content);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		root.addView(contentView, params);
		
		TextView loginState = new TextView(context);
		loginState.setId(View_LoginState);
		loginState.setTextSize(18);
		// Read once when the view is built, so the label does not change if the user logs in or
		// out while the dialog exists.
		if (AccountData.get("userName") != null) {
			loginState.setText("用户:"+AccountData.get("userName")+"已登录");
		} else {
			loginState.setText("当前无用户登陆");
		}
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 0, 0, 0);
		contentView.addView(loginState, params);
		
		Button resButton = new Button(context);
		resButton.setId(View_ResButton);
		resButton.setText("资源冲突检测");
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, 0);
		params.addRule(RelativeLayout.BELOW, View_LoginState);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 60, 0, 0);
		contentView.addView(resButton, params);
		resButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Double-brace initialisation makes an anonymous ArrayList subclass holding one
				// name, so one file is downloaded and checked.
				List<String> list = new ArrayList<String>(){{
					add("dravonex");
				}};
				check(list);
			}
		});
		
		Button switchButton = new Button(context);
		switchButton.setId(View_SwitchButton);
		switchButton.setText("关闭悬浮按钮");
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, View_ResButton);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 20, 0, 0);
		contentView.addView(switchButton, params);
		switchButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				SuspensionWindow.close(context);		
			}
		});
		
		TextView note = new TextView(context);
		note.setText("在线打包后，游戏不再具备该调试和模拟功能");
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The note and the footer both sit BELOW contentView, so only their top margins (10 and
		// 40) keep them from overlapping.
		params.addRule(RelativeLayout.BELOW, View_Content);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 10, 0, 0);
		root.addView(note, params);
		
		TextView auth = new TextView(context);
		auth.setText("2014(C) sdkvendor.example all rights reserved");
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, View_Content);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 40, 0, 0);
		root.addView(auth, params);
		
		return root;
	}
	
	/**
	 * Called only when a check found at least one conflicting asset or res entry; the toast is
	 * posted through mHandler, and the full list goes to the error log under a title-based tag.
	 */
	void show(final ResourceCheck.CheckContext context){
		final String tag = context.getTitle() + "资源冲突检测";
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(getContext(), context.getTitle() + "存在冲突的资源！" + "\n详见Logcat输出", Toast.LENGTH_LONG).show();
			}
		});
		Logger.e(tag, "===冲突资源清单===");
		Logger.e(tag, "Asset------------------------>");
		for (String string : context.getAssets()) {
			Logger.e(tag, string);
		}
		Logger.e(tag, "Res-------------------------->");
		for (String string : context.getRes()) {
			Logger.e(tag, string);
		}
		Logger.e(tag, "=====清单结束=====");
	}
	
	/**
	 * Checks one downloaded file. If opening it throws (a missing file raises
	 * FileNotFoundException, an IOException), the observer is never called, so no later entry is
	 * checked.
	 */
	void check(final ProgressDialog dialog, final String title, String path, final Observer observer){
		try {
			InputStream inputStream = new FileInputStream(new File(path));
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					dialog.setTitle(title + "资源冲突检测中");
				}
			});
			Logger.i(tag, title + "资源冲突检测-开始资源检测----------------------->\n");
			ResourceCheck.check(getContext(),
					title,
					new BufferedReader(new InputStreamReader(inputStream)),
					new ResourceCheck.ResourceCheckCallBack() {
				int _last = 0;
				@Override
				public void onProcess(int num, int count) {
					// Integer percentage, used only to limit updates to changes of a whole
					// percent: with count 200, num 3 gives 1 and num 4 gives 2, so the bar is
					// refreshed at 4 but not at 5.
					int p = (num * 100 / count);
					 boolean flush = p != _last;
					 if (flush) {
						 dialog.setProgress(num);
						 dialog.setMax(count);
					 }
					 _last = p;
				}
				
				@Override
				public void onCompleted(ResourceCheck.CheckContext context) {
					if (context.getAssets().size() > 0 || 
							context.getRes().size() > 0) {
						show(context);
					}
					// The CheckContext is handed on as data, although the queue observer in the
					// next method ignores it.
					if (observer != null) observer.update(null, context);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each file's completion observer calls this again, so entries are checked one after another
	 * until the queue is empty, and then the shared dialog is cancelled on the handler thread.
	 */
	void check(final ProgressDialog dialog, final Queue<String> queue, final Map<String, String> res){
		if (queue.size() > 0){
			final String k = queue.poll();
			check(dialog, k, res.get(k), new Observer() {
				@Override
				public void update(Observable observable, Object data) {
					check(dialog, queue, res);
				}
			});
		} else {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					dialog.cancel();
				}
			});
		}
	}
	
	void check(final ProgressDialog dialog, final Map<String, String> resList){
		// The order comes from HashMap key iteration, so the check order for several names is not
		// the order they were given in.
		Queue<String> queue = new LinkedList<String>(resList.keySet());
		check(dialog, queue, resList);
	}
	
	public void check(final List<String> checks){
		final ProgressDialog dialog = new ProgressDialog(getContext());
		dialog.setTitle("正在下载需要检测的平台资源文件");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setIndeterminate(false);
		// The max is one step per name during download; during checking, onProcess replaces it
		// with the ResourceCheck count.
		dialog.setMax(checks.size());
		dialog.setProgress(0);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.show();
		Queue<String> q = new LinkedList<String>(checks);
		downloadCheckFiles(dialog, getContext(), q, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Built from the full input list, since this observer is reached only after every
				// download succeeded.
				final Map<String, String> resList = new HashMap<String, String>();
				for (String string : checks) {
					resList.put(string, getCheckPath(getContext(), string));
				}
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						check(dialog, resList);
					}
				});
			}
		});
	}
}
