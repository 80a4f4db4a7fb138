package com.ellelix.collaboration.start;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.NewsFragment;

import org.junit.Test;

/** Job A7: the main shell's bottom bar and its 更多 popup. */
public class MailFlowTest extends StartPartTest {

    @Test
    public void barAndMorePopupOpenTheirModules() {
        MainActivity main = main("test", "test123");
        Fragment news = openMenu(main, "新闻");
        assertTrue(news instanceof NewsFragment);
        labelled((ViewGroup) main.findViewById(R.id.main_rg_container), "更多").performClick();
        idle();
        assertSame(news, main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
        assertTrue(openMenu(main, "首页") instanceof HomeFragment);
    }
}
