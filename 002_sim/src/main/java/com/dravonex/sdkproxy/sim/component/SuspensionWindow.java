package com.dravonex.sdkproxy.sim.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dravonex.component.Logger;
import com.dravonex.sdkproxy.sim.ui.DragManager;
import com.dravonex.sdkproxy.sim.ui.WindowDrag;

/**
 * The floating debug button: a PopupWindow over the activity shown, dragged through DragManager.
 * A tap that was not a drag opens ToolsFrame. One at a time.
 */
public class SuspensionWindow {
	private static final String TAG = SuspensionWindow.class.getSimpleName();
	private static final int START_X = 0;
	private static final int START_Y = 100;

	private static PopupWindow mWindow = null;
	private static Activity mActivity = null;

	public static void show(final Activity activity) {
		if (activity.isFinishing() || (mActivity == activity && mWindow.isShowing())) {
			return;
		}
		close(mActivity);
		Button button = new Button(activity);
		button.setText("调试");
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.rgb(0, 120, 200));
		final PopupWindow window = new PopupWindow(button, 160, 100);
		final WindowDrag.WindowDragController controller = DragManager.getController(window, START_X, START_Y);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!controller.dragMove()) {
					new ToolsFrame(activity).show();
				}
			}
		});
		window.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, START_X, START_Y);
		mWindow = window;
		mActivity = activity;
		Logger.i(TAG, "show on " + activity);
	}

	/**
	 * Closes the button if it is shown on this context.
	 */
	public static void close(Context context) {
		if (mWindow != null && mActivity == context) {
			mWindow.dismiss();
			mWindow = null;
			mActivity = null;
		}
	}
}
