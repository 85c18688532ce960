/*
 * Shared building blocks for drag support. They are Point-based interfaces for targets, sources
 * and controllers, a factory that picks a view or popup-window controller by the anchor's type,
 * and a base controller that holds drag state. A target's touch handler feeds begin, drag and end
 * events to its controller. The controller turns successive source positions into deltas and, when
 * allowed, asks the target to move by them. DragLimit and Limit check an accumulated position
 * against per-axis ranges.
 */
package com.dravonex.sdkproxy.sim.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 *拖动管理
 */
public class DragManager {
	
	/**
	 * 拖动的坐标限制
	 */
	public static class DragLimit {
		Limit _xLimit;
		Limit _yLimit;
		/**
		 * Accumulated position. It changes only when a computeX or computeY step lands inside its
		 * limit.
		 */
		Point _current = new Point();
		
		public void setXLimit(Limit limit) {
			_xLimit = limit;
		}
		
		public Limit getXLimit() {
			return _xLimit;
		}
		
		public void setYLImit(Limit limit) {
			_yLimit = limit;
		}
		
		public Limit getYLImit() {
			return _yLimit;
		}
		
		/**
		 * 测试坐标是否在限制内
		 * @param destination
		 * @return
		 * 返回0表示在限制内
		 * 返回-1表示超越最小的限制或位移为0
		 * 返回1表示超越最大的限制
		 */
		public int computeX(Point destination) {
			int response;
			
			if (destination.getX() == 0) {
				response = -1;
			} else {			
				// Example: current x 10, limit 0 to 50. A step of 45 gives 55, inLimit returns 1,
				// and _current is unchanged. A step of 30 gives 40, returns 0, and current x
				// becomes 40.
				float x = _current.getX() + destination.getX();
				response = getXLimit().inLimit(x);
				
				if (response == 0) {
					_current.addX(destination);
				}
			}
			
			return response;
		}
		
		public int computeY(Point destination) {
			int response;
			
			if (destination.getY() == 0) {
				response = -1;
			} else {	
				float y = _current.getY() + destination.getY();
				response = getYLImit().inLimit(y);
				
				if (response == 0) {
					_current.addY(destination);
				}
			}
			
			return response;
		}
		
		public void min() {
			// Both limits must be set before calling this. It replaces _current with the corner
			// made of the two minimums, and max does the same with the maximums.
			_current = new Point(_xLimit.getMin(), _yLimit.getMin());
		}
		
		public void max() {
			_current = new Point(_xLimit.getMax(), _yLimit.getMax());
		}
		
		public void current(Point point) {
			// Keeps the caller's Point by reference, so later accepted steps change that same
			// object through addX and addY.
			_current = point;
		}
	}
	
	
	/**
	 * 拖动的限制点
	 */
	public static class Limit {
		/**
		 * Both ends are inclusive, and nothing checks that min is not greater than max.
		 */
		float _min;
		float _max;
		
		
		public void setMin(float min) {
			_min = min;
		}
		
		public float getMin() {
			return _min;
		}
		
		public void setMax(float max) {
			_max = max;
		}
		
		public float getMax() {
			return _max;
		}
		
		public Limit() {
			setMin(0);
			setMax(0);
		}
		
		public Limit(float min, float max) {
			setMax(max);
			setMin(min);
		}
		
		public Limit(float max) {
			setMin(0);
			setMax(max);
		}
		
		public int inLimit(float num) {
			// Example with range 0 to 100: -1 gives -1, 100 gives 0, and 100.5 gives 1.
			return num < _min ? -1 : num > _max ? 1 : 0;
		}
	}
	
	
	public static DragLimit createLimit(float xmin, float xmax, float ymin, float ymax) {
		DragLimit response = new DragLimit();
		
		response.setXLimit(new Limit(xmin, xmax));
		response.setYLImit(new Limit(ymin, ymax));
		
		return response;
	}
	
	
	public static DragLimit createLimit(float maxX, float maxY) {
		return createLimit(0, maxX, 0, maxY);
	}
	
	
	public static <TController extends IDragController> TController getController(Object anchor, Object...params) {
		TController response = null;
		
		if (anchor instanceof View) {
			// Any other anchor type returns null. The cast is unchecked under erasure, so asking
			// for the wrong controller type surfaces as ClassCastException where the caller
			// assigns the result.
			response = (TController)new ViewDrag.ViewDargController().attach(anchor, params);
		} else if (anchor instanceof PopupWindow) {
			response = (TController)new WindowDrag.WindowDragController().attach(anchor, params);
		}
		
		return response;
	}
	
	
	public static <TController extends IDragController> TController getController(View anchorView, View panel) {
		// The Object cast makes this resolve to the varargs overload. Without it, the call would
		// match this same (View, View) method and recurse.
		return getController(anchorView, (Object)panel);
	}
	
	
	public static <TController extends IDragController> TController getController(PopupWindow anchorWindow, int x, int y) {
		// x and y are wrapped into a Point, which WindowDragController takes as the window's start
		// position.
		return getController(anchorWindow, new Point(x, y));
	}
	
	
	/**
	 * 可拖动目标
	 */
	public interface IDragTarget {
		void move(Point xy);
		
		void setController(IDragController controller);
	}
	
	
	/**
	 * 拖动源
	 */
	public interface IDragSource {
		Point getPosition();
	}
	
	
	/**
	 * 拖动控制器
	 */
	public interface IDragController {
		IDragController attach(Object anchor, Object... params);
		
		boolean canDrag();
		
		void onBeginDrag(IDragSource source);
		
		void onDrag(IDragSource source);
		
		void onEndDrag(IDragSource source);
		
		boolean dragMove();
		
		boolean isDrag();
		
		IDragTarget getTarget();
		
		void detach();
	}
	
	
	public interface IDragable
	{
		boolean canDrag(Point des);
	}
	
	
	/**
	 * 拖动事件监听者
	 *
	 */
	public interface OnDragListenter {
		void onDragBegin();
		void onDragEnd();
	}
	
	
	public static abstract class DragControllerBase implements IDragController {
		/**
		 * _canDrag gates onBeginDrag. _isDrag is true from begin to end. _draging becomes true
		 * only after the first accepted move. _dragMove stays true after the end until the next
		 * begin.
		 */
		private boolean _canDrag = true;
		private boolean _isDrag;
		private boolean _dragMove;
		private Point _lastPos;
		private boolean _draging = false;
		private OnDragListenter _dragListenter;
		
		private IDragable _dragable;
		
		public void setDrag(boolean can) {
			_canDrag = can;
		}
		
		public void setDrag(IDragable dragable) {
			_dragable = dragable;
		}
		
		
		@Override
		public boolean canDrag() {
			return _canDrag;
		}

		
		public boolean canDrag(Point des) {
			// With no IDragable set, every delta is accepted.
			return _dragable == null ? true : _dragable.canDrag(des);
		}
		
		
		@Override
		public boolean dragMove() {
			return _dragMove;
		}
		
		
		@Override
		public boolean isDrag() {
			return _draging;
		}
		
		
		@Override
		public void detach() {
			// Dereferences the target, so call it only after attach.
			this.getTarget().setController(null);
		}
		
		
		@Override
		public void onBeginDrag(IDragSource source) {
			// When dragging is disabled, begin changes nothing, so the following onDrag calls are
			// ignored unless an earlier drag is still open.
			if(canDrag())
			{
				_isDrag = true;
				_dragMove = false;
				
				if (_dragListenter != null) {
					_dragListenter.onDragBegin();
				}
				
				_lastPos = source.getPosition();
			}
		}

		@Override
		public void onDrag(IDragSource source) {
			if(_isDrag && getTarget() != null) {
				Point newPos = source.getPosition();
				// The delta runs from the previous sample. For example, last (100,200) and now
				// (112,195) give a move of (12,-5). _lastPos advances even when the delta is
				// rejected, so a rejected step is dropped, not carried over.
				Point dp = newPos.sub(_lastPos);
				_lastPos = newPos;
				
				if (canDrag(dp))
				{
					_draging = true;
					_dragMove = true;
					getTarget().move(dp);
				}
			}
		}
		
		@Override
		public void onEndDrag(IDragSource source) {
			// Always clears the drag flags and notifies the listener, even when begin was skipped.
			_isDrag = false;
			_draging = false;
			
			if (_dragListenter != null) {
				_dragListenter.onDragEnd();
			}			
		}
		
		
		public void setOnDragListener(OnDragListenter listener) {
			_dragListenter = listener;
		}		
	}
	
}
