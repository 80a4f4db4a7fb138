package com.ellelix.collaboration.plan;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.NewsFragment;
import com.ellelix.collaboration.fragment.PlanFragment;
import com.ellelix.collaboration.fragment.ProjectPlanFragment;

import org.junit.Test;

/** The login's apiversion picks the plan screens: new plan lines (L1) or old plan tasks (P1). */
public class PlanMenuTest extends PlanPartTest {

    @Test
    public void newApiUserGetsPlanLines() {
        MainActivity main = main("test", "test123");
        Fragment plan = openMenu(main, "计划");
        assertTrue(plan instanceof ProjectPlanFragment);
    }

    @Test
    public void oldApiUserGetsPlanTasks() {
        MainActivity main = main("old", "old123");
        Fragment plan = openMenu(main, "计划");
        assertTrue(plan instanceof PlanFragment);
    }

    @Test
    public void newsListShowsPublishedNews() {
        MainActivity main = main("test", "test123");
        Fragment news = openMenu(main, "新闻");
        assertTrue(news instanceof NewsFragment);
        ListView list = (ListView) news.getView().findViewById(R.id.newsList);
        waitUntil(() -> list.getAdapter().getCount() > 0);
    }
}
