/*
 * Opens the search screen with a hint in its intent and runs searches by typing into the keyword
 * box and clicking the search view. The titles of the list's item rows, skipping headers and
 * footers, are compared with what the server returns. One test pages a second search to its end on
 * the same screen; the other shows that a blank keyword searches the hint.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.entity.VqsAppInfo;
import com.sydera.iphoneassess.view.CustomListView;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest extends ServerTestCase {

	private static SearchMainActivity open(String hint) {
		SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class,
				new Intent().putExtra("searchHintName", hint)).setup().get();
		EditText box = activity.findViewById(R.id.search_main_keyword_et);
		// The searchHintName extra is shown as the keyword box's hint.
		assertEquals(hint, box.getHint().toString());
		return activity;
	}

	/** Searches with what the box holds and gives the titles of the list once its first page is in. */
	private static List<String> search(SearchMainActivity activity, String keyword) throws Exception {
		((EditText) activity.findViewById(R.id.search_main_keyword_et)).setText(keyword);
		activity.findViewById(R.id.search_main_search_tv).performClick();
		ListView list = activity.findViewById(R.id.pull_refresh_list);
		// Waits until at least one item row exists besides the header and footer rows.
		idleUntil(() -> list.getCount() > list.getFooterViewsCount() + list.getHeaderViewsCount());
		List<String> titles = new ArrayList<String>();
		// Only positions between the headers and the footers are item rows.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((VqsAppInfo) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void keywordFindsTheMatchingAppsAPageAtATime() throws Exception {
		SearchMainActivity activity = open("王者");
		assertEquals("[疾风赛车, 极速飞车]", search(activity, "车").toString());
		CustomListView list = activity.findViewById(R.id.pull_refresh_list);
		// With just two results, the footer already shows its complete text.
		assertEquals(activity.getString(R.string.custom_listview_footer_complete), AppListsTest.footerText(list));

		// a second search on the same screen pages to its end
		List<String> firstPage = search(activity, "游戏");
		assertEquals(10, firstPage.size());
		assertTrue(firstPage.contains("星河战记"));
		// Each scroll to the end adds a page of 10, so the count goes 20 and then 30. The copy
		// into expected is needed because the lambda can only read an effectively final variable.
		for (int rows = 20; rows <= 30; rows += 10) {
			int expected = rows;
			AppListsTest.scrollToEnd(list);
			idleUntil(() -> list.getCount() - list.getFooterViewsCount() == expected);
			assertEquals(expected, list.getCount() - list.getFooterViewsCount());
		}
	}

	@Test
	public void emptyKeywordSearchesTheHint() throws Exception {
		// A keyword of a single space gives the results for the hint, not for the space.
		assertEquals("[王者英雄, 王者对决]", search(open("王者"), " ").toString());
	}
}
