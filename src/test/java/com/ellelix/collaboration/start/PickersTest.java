/*
 * Checks two screens reached outside the mail flows: the about screen's link to the company page,
 * and the city picker, which is built directly after a login and must hand the tapped city back as
 * its result.
 */
package com.ellelix.collaboration.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.CityActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.AboutActivity;
import com.ellelix.collaboration.activity.user.CompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The about screen and its company page; the city picker the map screens open. */
public class PickersTest extends StartPartTest {

    @Test
    public void aboutOpensTheCompanyPage() {
        MainActivity main = main("test", "test123");
        openMenu(main, "我的").getView().findViewById(R.id.user_about).performClick();
        AboutActivity about = openNext(main, AboutActivity.class);
        click(about, R.id.aboutUSlinear);
        // openNext asserts the started screen's class, so reaching it is the whole check.
        openNext(about, CompanyActivity.class);
    }

    @Test
    public void pickedCityGoesBackToTheMap() {
        // Only a login is needed; the picker is built on its own rather than through a map screen.
        login("test", "test123");
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.rv_sticky_example);
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
                // If several laid-out rows are named 南京, the last one scanned wins.
                if ("南京".equals(name.getText().toString())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // The tap goes to the row's content wrapper, which sets result 200 with the name under the
        // city extra.
        row[0].findViewById(R.id.rl_content_wrapper).performClick();
        assertEquals(200, shadowOf(city).getResultCode());
        assertEquals("南京", shadowOf(city).getResultIntent().getStringExtra("city"));
    }
}
