/*
 * Walks the older version's meal plan. A backlog row for a meal opens its recommended recipes, and
 * a recipe opens a detail screen with its nutrition values, ingredients and steps.
 * OldVersionSupport sets up the old-version environment, the signed-in user and the plan, and it
 * opens or fetches each activity in turn. Lists load asynchronously, so loaded waits until a list
 * has an adapter and at least one child before texts reads its rows.
 */
package cn.com.pelberio.backlog.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendedRecipesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /**
     * Reads text1 from every child currently laid out. Only rows that have views are seen, which
     * is not necessarily every item in the adapter.
     */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the list once it shows rows, and fails the test if it never does.
     */
    private static ListView loaded(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        assertTrue(runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    @Test
    public void aRecommendedToDoListsTheMealsRecipesAndOneShowsItsDetail() throws Exception {
        // addPlan receives the value signedIn returns, so the plan is made for the new user.
        OldVersionSupport.addPlan(OldVersionSupport.signedIn("13900139901"));
        TabActivity tabs = OldVersionSupport.open(TabActivity.class, new Intent(app, TabActivity.class).putExtra("tabIndex", 1));
        ListView backlog = loaded(tabs, R.id.backlogDetailListView);
        // Row 5 of the backlog is the meal whose recipesKey is checked next.
        backlog.performItemClick(backlog.getChildAt(5), 5, 5);

        Intent recipes = shadowOf(app).getNextStartedActivity();
        assertEquals("晚餐", recipes.getStringExtra("recipesKey"));
        RecommendedRecipesActivity list = OldVersionSupport.open(RecommendedRecipesActivity.class, recipes);
        ListView feed = loaded(list, R.id.recommendedRecipesListView);
        assertEquals(List.of("荞麦面拌鸡丝", "冬瓜虾皮汤配杂粮馒头"), texts(feed));

        // Picks the second recipe. OldVersionSupport.next returns the activity that this click
        // started.
        feed.performItemClick(feed.getChildAt(1), 1, 1);
        RecommendFoodDetailActivity detail = (RecommendFoodDetailActivity) OldVersionSupport.next();
        // Values show as floats with one decimal place. They arrive after a load, hence the wait
        // on the first value.
        assertTrue(runUntil(() -> "340.0".equals(((TextView) detail.findViewById(R.id.allCalValueTextView)).getText().toString())));
        assertEquals("15.0", ((TextView) detail.findViewById(R.id.proteinValueTextView)).getText().toString());
        assertEquals(List.of("冬瓜 200克", "虾皮 5克", "杂粮馒头 1个"), texts(loaded(detail, R.id.foodMaterialListView)));
        assertEquals(3, loaded(detail, R.id.foodMethodListView).getChildCount());
    }
}
