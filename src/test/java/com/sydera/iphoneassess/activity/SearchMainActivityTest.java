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

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest extends ServerTestCase {

	/** Searches with what the box holds and gives the titles of the first page found. */
	private static List<String> search(String hint, String keyword) throws Exception {
		SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class,
				new Intent().putExtra("searchHintName", hint)).setup().get();
		EditText box = activity.findViewById(R.id.search_main_keyword_et);
		assertEquals(hint, box.getHint().toString());
		box.setText(keyword);
		activity.findViewById(R.id.search_main_search_tv).performClick();
		ListView list = activity.findViewById(R.id.pull_refresh_list);
		idleUntil(() -> list.getCount() > list.getFooterViewsCount() + list.getHeaderViewsCount());
		List<String> titles = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((VqsAppInfo) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void keywordFindsTheMatchingAppsAPageAtATime() throws Exception {
		assertEquals("[疾风赛车, 极速飞车]", search("王者", "车").toString());
		List<String> firstPage = search("王者", "游戏");
		assertEquals(10, firstPage.size());
		assertTrue(firstPage.contains("星河战记"));
	}

	@Test
	public void emptyKeywordSearchesTheHint() throws Exception {
		assertEquals("[王者英雄, 王者对决]", search("王者", " ").toString());
	}
}
