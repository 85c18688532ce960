/*
 * Drags a View by changing its translation. attach pairs the view with a panel that receives the
 * touches, which is the view itself by default. The panel's touch listener forwards down, move and
 * up or cancel events to the controller, which turns raw screen positions from TouchSource into
 * deltas and calls move. Mode bits choose which axes are applied.
 */
package com.dravonex.sdkproxy.sim.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 *view的拖动功能扩展
 */
public class ViewDrag {
	public static final int XMode = 1;
	public static final int YMode = 2;
	/**
	 * Equals 3. Setting XMode alone leaves the y translation where it is.
	 */
	public static final int AllMode = XMode | YMode;
	
	public static class ViewDargController extends DragManager.DragControllerBase {
		ViewDargTarget _target;
		
		/**
		 * params:[View panel] 接收触摸的视图，默认为被拖动的视图本身
		 */
		@Override
		public DragManager.IDragController attach(Object anchorObj, Object... params) {
			if (!(anchorObj instanceof View)) {
				throw new RuntimeException("not support type, meed view");
			}
			
			View rootView = (View)anchorObj;
			View moveAbleView = params.length >= 1 && params[0] != null ?
					(View)params[0] : rootView;
			// Building the target here means setMode, getTarget and detach only work after attach.
			_target = new ViewDargTarget(rootView, moveAbleView);
			_target.setController(this);
			
			return this;
		}
		
		
		public void setMode(int mode) {
			_target.setMode(mode);
		}
		
		
		@Override
		public DragManager.IDragTarget getTarget() {
			return _target;
		}
	}
	
	
	public static class TouchSource implements DragManager.IDragSource {
		MotionEvent _event;
		
		@Override
		public Point getPosition() {
			// Raw coordinates are screen-based, so the deltas are not shifted by the view moving
			// under the finger.
			return new Point(_event.getRawX(), _event.getRawY());
		}
		
		
		public void setEvent(MotionEvent event) {
			_event = event;
		}
	}
	
	
	@SuppressLint("NewApi")
	public static class ViewDargTarget implements DragManager.IDragTarget{
		View _view;
		View _panel;
		TouchSource _source;
		Point _current;
		int _mode;	//x, y方向上移动的mode
		
		public ViewDargTarget(View view, View panel) {
			_view = view;
			_panel = panel; //不需要检查
			_source = new TouchSource();
			_current = new Point();
			// Both axes move by default.
			_mode = AllMode;			
		}
		
		@Override
		public void move(Point xy) {
			// The full delta is added even for an axis the mode excludes; that axis's translation
			// is just not applied.
			_current = _current.add(xy);
			
			//if is can move x?
			if ((_mode & ViewDrag.XMode) > 0)
				_view.setTranslationX(_current.getX());
			
			//if is can move y?
			if ((_mode & ViewDrag.YMode) > 0)
				_view.setTranslationY(_current.getY());
		}

		

		@Override
		public void setController(final DragManager.IDragController controller) {
			if (controller == null) {
				// A null controller removes the listener, which is how detach stops dragging.
				_panel.setOnTouchListener(null);
				return;
			}
			
			_panel.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					_source.setEvent(event);
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Resynced from the view on each press, so a translation set elsewhere is
						// kept instead of overwritten by the first move.
						_current = new Point(_view.getTranslationX(), _view.getTranslationY());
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
					
					//false事件继续传播，只不过给拖动事件传一份。
					return false;
				}
			});
		}
		
		
		void setMode(int mode) {
			_mode = mode;
		}
	}
}
