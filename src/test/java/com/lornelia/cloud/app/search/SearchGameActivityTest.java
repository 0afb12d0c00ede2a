package com.lornelia.cloud.app.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.lornelia.cloud.AppServerTest;
import com.lornelia.cloud.InstrumentationHookRule;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.search.activity.SearchGameActivity;
import com.lornelia.cloud.app.search.fragment.SearchResultFragment;
import com.lornelia.cloud.bean.SearchResultBeanNew;
import com.lornelia.cloud.bean.SearchResultModuleBean;
import com.lornelia.cloud.search.adapter.SearchResultAdapter3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Game search, opened from the home search bar (SearchGameActivity.start), against the API stand-in. */
public class SearchGameActivityTest extends AppServerTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchShowsTheMatchingGames() throws Exception {
        // The home tab's search bar opens it from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InstrumentationHookRule.restore();
        SearchGameActivity.Launcher.start(host, "Sky Racer", SearchGameActivity.DEFAULT_TRIGGER_NUMBER);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        SearchGameActivity activity = Robolectric.buildActivity(SearchGameActivity.class, started).setup().get();

        EditText input = activity.findViewById(R.id.et_search);
        input.setText("garden");
        activity.findViewById(R.id.tv_search).performClick();

        SearchResultAdapter3[] adapter = new SearchResultAdapter3[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchResultFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.base_recycler);
                    adapter[0] = (SearchResultAdapter3) list.getAdapter();
                    return !adapter[0].getData().isEmpty();
                }
            }
            return false;
        });
        SearchResultModuleBean results = adapter[0].getData().get(0);
        List<String> names = new ArrayList<>();
        for (SearchResultBeanNew r : results.getSearchResultBeans()) {
            names.add(r.getGame_name());
        }
        assertEquals(List.of("Puzzle Garden"), names);
    }
}
