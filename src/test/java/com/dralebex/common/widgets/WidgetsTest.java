/*
 * Drives TimeCount and BaseTitleBar inside a Robolectric activity. The countdown is stepped by
 * advancing the main looper's clock, and the title bar is checked by clicking its child views and
 * reading their text, visibility and the activity's finishing state.
 */
package com.dralebex.common.widgets;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dralebex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TimeCount and BaseTitleBar. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * setup() takes the activity through create, start and resume. JUnit builds a new test
     * instance for each method, so the activity finished by the back-button check stays out of the
     * other test.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void timeCountCountsDownIntoItsTextAndRestoresItAtTheEnd() {
        TextView button = new TextView(activity);
        TimeCount timeCount = new TimeCount();
        timeCount.setTimeCount(button, "秒后重发");
        timeCount.start();
        // Idling the main looper for 10.5 seconds runs every delayed callback that falls due in
        // that span; the test expects the number 50 put in front of the given suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("50秒后重发", button.getText().toString());
        assertFalse(button.isClickable());

        // Another 50 seconds brings the total to 60.5 seconds. By then the count has ended and the
        // default end text, clickability and full alpha are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
        assertEquals(1.0f, button.getAlpha(), 0f);

        // The three-argument form supplies its own end text, and it replaces the default text seen
        // above once 61 seconds pass.
        timeCount.setTimeCount(button, "s", "再次发送");
        timeCount.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("再次发送", button.getText().toString());
    }

    @Test
    public void titleBarShowsItsTitleGoesBackAndRunsTheRightAction() {
        // The attribute set is built in code, so the bar reads its title and right text the way it
        // would from a layout.
        BaseTitleBar bar = new BaseTitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.setTitle, "群聊").addAttribute(R.attr.setTitleBarRight, "完成").build());
        TextView title = bar.findViewById(R.id.tv_title);
        TextView right = bar.findViewById(R.id.tv_right);
        assertEquals("群聊", title.getText().toString());
        assertEquals("完成", right.getText().toString());

        bar.setTitleText("新标题");
        assertEquals("新标题", title.getText().toString());

        AtomicInteger clicks = new AtomicInteger();
        bar.setRightClick(v -> clicks.incrementAndGet());
        // The right action is bound to both the right text and the container with id ll, so these
        // two clicks count 2.
        right.performClick();
        bar.findViewById(R.id.ll).performClick();
        assertEquals(2, clicks.get());

        // A right image shows tv_click and hides the right text.
        bar.setRightImg(R.mipmap.ic_default_private);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_click).getVisibility());
        assertEquals(View.GONE, right.getVisibility());

        // Back finishes the hosting activity, which isFinishing then reports.
        bar.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());

        // a layout's visibility attributes stand after the right text is set
        bar = new BaseTitleBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.setTitleBarRight, "完成")
                .addAttribute(R.attr.setRightImageVisibility, "visible").build());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_click).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.tv_right).getVisibility());
    }
}
