/*
 * Drags a PopupWindow by repositioning it with update. attach takes an optional start Point for
 * the window's position. The window's content view listens for touches and forwards them to the
 * controller. Each accepted delta is added to the tracked position and passed to update along with
 * the window's current size. Unlike the view version, touches are consumed while a drag move is in
 * progress.
 */
package com.dravonex.sdkproxy.sim.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 *窗口的拖动功能扩展
 */
public class WindowDrag extends ViewDrag {
	
	public static class WindowDragController extends DragManager.DragControllerBase {
		WindowDragTarget _target;
		

		/**
		 * params:[Point startPos] 窗口的初始位置，默认为(0, 0)
		 */
		@Override
		public DragManager.IDragController attach(Object anchor, Object... params) {
			if (!(anchor instanceof PopupWindow)) {
				throw new RuntimeException("not support type, meed PopupWindow");
			}
			
			// (0,0) is used when the first param is missing or null. The value should match where
			// the window is shown, because moves are applied relative to it.
			Point startPos = SafeAccess.get(params, 0, new Point(0f, 0f));
			_target = new WindowDragTarget((PopupWindow)anchor, startPos);
			_target.setController(this);
			
			return this;
		}
		
		
		@Override
		public void detach() {
			_target.setController(null);
		}
		
		
		@Override
		public DragManager.IDragTarget getTarget() {
			return _target;
		}
		
		
		public void setPosition(Point pos) {
			_target.setPosition(pos);
		}
	}
	
	
	public static class WindowDragTarget implements DragManager.IDragTarget {
		PopupWindow _window;
		View _panel;
		ViewDrag.TouchSource _source;
		/**
		 * Not resynced from the window on press, so it tracks only the moves made through this
		 * target.
		 */
		Point _currentPos;
		
		public WindowDragTarget(PopupWindow popupWindow, Point start) {
			_window = popupWindow;
			_panel = popupWindow.getContentView();
			_currentPos = start;
			_source = new ViewDrag.TouchSource();
		}
		
		
		@Override
		public void move(Point xy) {
			_currentPos = _currentPos.add(xy);
			
			// Example: start (100,300) plus a delta of (5.7,-2) gives (105.7,298), and update
			// receives (105,298). The int cast truncates each call, but the fraction is kept in
			// _currentPos.
			_window.update((int)_currentPos.getX(), (int)_currentPos.getY(), _window.getWidth(), _window.getHeight());
		}


		@Override
		public void setController(final DragManager.IDragController controller) {
			
			if (controller == null) {
				_panel.setOnTouchListener(null);
			} else {			
				_panel.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						_source.setEvent(event);
						
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							controller.onBeginDrag(_source);
							break;
							
						case MotionEvent.ACTION_MOVE:
							controller.onDrag(_source);
							break;
							
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							controller.onEndDrag(_source);
							break;
							
						default:
							break;
						}
						
						//拖动中消费事件，否则事件继续传播。
						return controller.isDrag();
					}
				});
			}
		}


		public void setPosition(Point pos) {
			
		}
	}
}
