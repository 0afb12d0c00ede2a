package com.lornelia.cloud.app.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomePageActivityNewTest;
import com.lornelia.cloud.app.home.event.Counter;
import com.lornelia.cloud.app.home.fragment.HomeTabFragmentNew;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.search.activity.SearchGameActivity;
import com.lornelia.cloud.app.search.fragment.SearchHintFragment;
import com.lornelia.cloud.app.search.fragment.SearchRecommendFragment;
import com.lornelia.cloud.app.search.fragment.SearchResultFragment;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.SearchResultBeanNew;
import com.lornelia.cloud.search.adapter.SearchResultModuleAdapter;
import com.lornelia.cloud.wiget.view.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Game search, opened from the home search bar (SearchGameActivity.start), against the API stand-in. */
public class SearchGameActivityTest extends AppServerTest {
    /**
     * Runs once per class, so the property is in place before any test here builds a screen whose
     * calls go through Retrofit.
     */
    @BeforeClass
    public static void runAsOnADevice() {
        // Retrofit hands Call callbacks to the main thread only on Dalvik, as on a device (the home's update check).
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs up to 200 rounds of one idle and a 50 ms sleep, about 10 s, and stops as soon as done
     * holds. It never fails on timeout, so a missed wait shows up in the caller's next assertion.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This last idle runs tasks posted by the callback that made done true.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home tab's search bar opens it from its activity. */
    static SearchGameActivity openSearch() throws InterruptedException {
        // A plain Activity stands in as the caller, so the intent it starts can be read off its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Undoes the app's instrumentation hook before the launch, as the other screen tests do
        // before reading a started intent.
        InstrumentationHookRule.restore();
        SearchGameActivity.Launcher.start(host, "Sky Racer", SearchGameActivity.DEFAULT_TRIGGER_NUMBER);
        return build(Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** Builds the screen from the intent that started it, once an earlier test's tap window is over. */
    static SearchGameActivity build(Intent started) throws InterruptedException {
        // Waits out the tap window another test may have left open, so taps on the new screen are
        // not dropped.
        HomePageActivityNewTest.waitOutTapWindow();
        return Robolectric.buildActivity(SearchGameActivity.class, started).setup().get();
    }

    /** The list of the screen's shown fragment of the given class, once it has rows. */
    static RecyclerView shownList(SearchGameActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        // A one-element array lets the lambda hand back the list it found, because locals captured
        // by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a fragment with a view that is visible counts, so a hidden fragment of the
                // same class still held by the manager is skipped.
                if (type.isInstance(f) && f.getView() != null && f.isVisible()) {
                    list[0] = f.getView().findViewById(R.id.base_recycler);
                    // Returns on the first matching fragment; its rows are the RecyclerView's
                    // laid-out children.
                    return list[0].getChildCount() > 0;
                }
            }
            return false;
        });
        // If the wait ran out, this can be null or an empty list, and the caller's next use then
        // fails.
        return list[0];
    }

    /** The game names in the search results. */
    static List<String> resultNames(SearchGameActivity activity) throws InterruptedException {
        SearchResultModuleAdapter adapter = (SearchResultModuleAdapter) shownList(activity, SearchResultFragment.class).getAdapter();
        List<String> names = new ArrayList<>();
        // Only the first module's beans are read, so games placed in later modules never appear in
        // the returned names.
        for (SearchResultBeanNew r : adapter.getData().get(0).getSearchResultBeans()) {
            names.add(r.getGame_name());
        }
        return names;
    }

    @Test
    public void searchShowsTheMatchingGames() throws Exception {
        SearchGameActivity activity = openSearch();
        EditText input = activity.findViewById(R.id.et_search);
        input.setText("garden");
        activity.findViewById(R.id.tv_search).performClick();

        assertEquals(List.of("Puzzle Garden"), resultNames(activity));

        input.setText(""); // back on the recommendations, the search just made is in the history
        FlowLayout history = activity.findViewById(R.id.flow_layout_history_search);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_history_search).getVisibility());
        assertEquals("garden", ((TextView) history.getChildAt(0)).getText().toString());

        // A freshly built screen still shows the word, so the history outlives the first screen's
        // instance.
        SearchGameActivity again = openSearch(); // the next search opens with it in its history
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_history_search).getVisibility());
        assertEquals("garden", ((TextView) ((FlowLayout) again.findViewById(R.id.flow_layout_history_search)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theKeyboardHidingAndShowingOverTheResultsKeepsThem() throws Exception {
        SearchGameActivity activity = openSearch();
        ((EditText) activity.findViewById(R.id.et_search)).setText("garden");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(List.of("Puzzle Garden"), resultNames(activity));

        EventBus.getDefault().post(new Counter(97)); // hidden, then shown: the shown results (and their footer) are counted as seen
        EventBus.getDefault().post(new Counter(97));
        // Runs whatever the two events posted to the main thread before the results are read
        // again.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Puzzle Garden"), resultNames(activity));
    }

    @Test
    public void theHomeSearchBarOpensTheSearchAndAnEmptySearchLooksForItsHotWord() throws Exception {
        logInAsMember("13801060002");
        HomePageActivityNew home = HomePageActivityNewTest.openHome();
        View bar = HomePageActivityNewTest.awaitView(home.getSupportFragmentManager().getFragments(), HomeTabFragmentNew.class,
                R.id.fl_search_bar, b -> ((TextView) b.findViewById(R.id.tv_hot_word)).getText().length() > 0);
        String hotWord = ((TextView) bar.findViewById(R.id.tv_hot_word)).getText().toString();
        bar.performClick();
        InstrumentationHookRule.restore();
        // Builds from the intent home itself started, so the screen gets the bar's extras,
        // including the hint checked next.
        SearchGameActivity activity = build(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals(hotWord, ((EditText) activity.findViewById(R.id.et_search)).getHint().toString());

        // The input is still empty here, so the search uses the hint, and the one result is the
        // hot word as a game name.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(List.of(hotWord), resultNames(activity));
    }

    @Test
    public void typingShowsHintsAndAHintSearchesIt() throws Exception {
        SearchGameActivity activity = openSearch();
        ((EditText) activity.findViewById(R.id.et_search)).setText("sky");

        RecyclerView hints = shownList(activity, SearchHintFragment.class);
        assertEquals(1, hints.getChildCount());
        assertEquals("Sky Racer", ((TextView) hints.getChildAt(0).findViewById(R.id.tv_hint)).getText().toString());

        hints.getChildAt(0).performClick();
        assertEquals(List.of("Sky Racer"), resultNames(activity));
        assertEquals("Sky Racer", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void recommendationsShowTheHottestGamesAndOpenTheirDetail() throws Exception {
        SearchGameActivity activity = openSearch();
        RecyclerView hot = shownList(activity, SearchRecommendFragment.class);
        // shownList returns as soon as any row exists, so this waits for all four.
        await(() -> hot.getChildCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            names.add(((TextView) hot.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(List.of("Sky Racer", "Dungeon Tales", "Puzzle Garden", "免费体验"), names);

        // Row 1 is "Dungeon Tales"; its tap opens the detail screen with that game's product code.
        hot.getChildAt(1).performClick();
        InstrumentationHookRule.restore();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1002", detail.getStringExtra(NewServiceInfoActivity.EXTRA_PRODUCT_CODE));
    }
}
