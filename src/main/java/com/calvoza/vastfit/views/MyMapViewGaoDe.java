/*
 * A map view that, while a finger is down on it, asks its parent not to intercept the gesture, so
 * an enclosing scroll container cannot take the drag; the request is dropped on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;

/**
 * 放在滚动页面里的高德地图：手指在地图上时不让外层滚动抢走事件
 */
public class MyMapViewGaoDe extends MapView {

    public MyMapViewGaoDe(Context context) {
        super(context);
    }

    public MyMapViewGaoDe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapViewGaoDe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (getParent() != null) {
            // Sent on every event because a ViewGroup clears this flag when a new gesture starts.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
