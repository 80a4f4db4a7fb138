package com.ellelix.collaboration.start;

import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;

import org.junit.Test;

/** The main shell's bottom bar and its 更多 popup. */
public class MailFlowTest extends StartPartTest {

    @Test
    public void morePopupEntryOpensItsModuleWithItsRows() {
        MainActivity main = main("test", "test123");
        // 公告 is not on the bar, so openMenu taps 更多 and picks it in the popup's grid
        assertNull(labelled((ViewGroup) main.findViewById(R.id.main_rg_container), "公告"));
        ListView notices = (ListView) openMenu(main, "公告").getView().findViewById(R.id.noticesList);
        waitUntil(() -> {
            for (int i = 0; notices.getAdapter() != null && i < notices.getAdapter().getCount(); i++) {
                TextView title = (TextView) notices.getAdapter().getView(i, null, notices).findViewById(R.id.titleTv);
                if (title != null && "元旦放假通知".equals(title.getText().toString())) return true;
            }
            return false;
        });
    }
}
