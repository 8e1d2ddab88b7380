/*
 * Activity that implements IEventListener with an empty dispatchEvent, so a subclass overrides it
 * only to handle AEvent events.
 */
package com.telnebex.rtclib.demo;

import android.app.Activity;

import com.telnebex.rtclib.utils.IEventListener;

public class BaseActivity extends Activity implements IEventListener {

    @Override
    public void dispatchEvent(String aEventID, boolean success, Object eventObj) {
    }
}
