/*
 * Adds a notice dated today on the server, opens the notice list from Main's message icon and
 * checks the count, the order and each notice's date line.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/** Job 18: reading the announcements. */
public class NoticeActivityTest extends AppTestCase {

    @Test
    public void theNoticesListNewestFirstWithTheirDates() throws Exception {
        server.addNotice("停服维护通知", "今晚十点维护", server.baseUrl() + "static/notice/m.png");
        loggedIn(MEMBER);
        click(MainActivityTest.openMain(), R.id.magess_img);
        Activity notices = AppHost.next();
        AppHost.run(300);
        // Three items: the notice just added and those the server already had.
        assertEquals(3, ((RecyclerView) notices.findViewById(R.id.rly_notice)).getAdapter().getItemCount());
        List<String> texts = AppHost.visibleTexts(notices);
        assertTrue(texts.contains("公告"));
        // visibleTexts lists each notice as its title, then its date line, then its content, so
        // latest+1 and latest+2 are that notice's date and body. The date is today's because the
        // notice was added during the test.
        int latest = texts.indexOf("停服维护通知");
        assertEquals("发布日期:" + LocalDate.now(), texts.get(latest + 1));
        assertEquals("今晚十点维护", texts.get(latest + 2));
        // The older notice comes after the newest one, so the list runs newest first.
        assertTrue(texts.indexOf("端午节活动公告") > latest);
        assertTrue(texts.contains("发布日期:2024-06-05"));
    }
}
