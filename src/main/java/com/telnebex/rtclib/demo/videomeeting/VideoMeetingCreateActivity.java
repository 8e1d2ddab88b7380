/*
 * Collects a meeting name and opens VideoMeeting2Activity with this user as creator, passing the
 * name, MLOC.userId and the global public meeting type. No meeting id is passed, so that screen
 * creates a new meeting before joining it.
 */
package com.telnebex.rtclib.demo.videomeeting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnebex.rtclib.R;
import com.telnebex.rtclib.demo.BaseActivity;
import com.telnebex.rtclib.demo.MLOC;
import com.starrtc.starrtcsdk.api.XHConstants;

public class VideoMeetingCreateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_meeting_create);

        ((TextView) findViewById(R.id.title_text)).setText("创建视频会议");

        findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a message and keeps this screen open; otherwise this screen
                // finishes after launching the meeting.
                String name = ((EditText) findViewById(R.id.targetid_input)).getText().toString();
                if(TextUtils.isEmpty(name)){
                    MLOC.showMsg(VideoMeetingCreateActivity.this,"id不能为空");
                }else {
                    Intent intent = new Intent(VideoMeetingCreateActivity.this,VideoMeeting2Activity.class);
                    intent.putExtra(VideoMeeting2Activity.MEETING_NAME,name);
                    intent.putExtra(VideoMeeting2Activity.MEETING_CREATER,MLOC.userId);
                    intent.putExtra(VideoMeeting2Activity.MEETING_TYPE, XHConstants.XHMeetingType.XHMeetingTypeGlobalPublic);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }
}
