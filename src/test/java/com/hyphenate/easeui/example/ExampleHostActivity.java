package com.hyphenate.easeui.example;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.hyphenate.easeui.AddressBookFragment;
import com.hyphenate.easeui.MessageListFragment;

/**
 * The library's example host: shows the conversation list, or the contacts when started with the extra "contacts".
 * The library's screens it opens are started by intent as they are.
 */
public class ExampleHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        Fragment fragment = getIntent().getBooleanExtra("contacts", false) ? new AddressBookFragment() : new MessageListFragment();
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
    }
}
