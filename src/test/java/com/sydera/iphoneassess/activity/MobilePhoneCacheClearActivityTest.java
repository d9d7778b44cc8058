/*
 * Lays out files of known sizes under GlobalFilePath.SD_CARD_PATH, lets the cache-clear screen
 * scan them, and checks the size each group row reports. It then unticks one row and runs the
 * clean, expecting only ticked entries to be deleted and the unticked row to stay listed. The
 * @Before step gives each test its own external storage folder before any file is written.
 */
package com.sydera.iphoneassess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.ServerTestCase;
import com.sydera.iphoneassess.constant.GlobalFilePath;
import com.sydera.iphoneassess.entity.CacheEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobilePhoneCacheClearActivityTest extends ServerTestCase {

	@Before
	public void storage() {
		// Robolectric's own storage folder is named "external-cache", which the cache walk would match
		ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard0"));
	}

	/**
	 * Writes size zero bytes, creating parent folders first, so the file's length is exactly the
	 * size the scan should report; for example, game/cache/a.dat gives 20.
	 */
	private static File file(String path, int size) throws Exception {
		File file = new File(GlobalFilePath.SD_CARD_PATH, path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		return file;
	}

	/** The rows of one group, by title. */
	private static Map<String, CacheEntity> group(ExpandableListAdapter adapter, int group) {
		Map<String, CacheEntity> rows = new HashMap<String, CacheEntity>();
		// Rows are keyed by title, so if two rows share a title the later one replaces the earlier
		// one in the map.
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			CacheEntity row = (CacheEntity) adapter.getChild(group, i);
			rows.put(row.getTitleName(), row);
		}
		return rows;
	}

	@Test
	public void scanFindsTheLaidOutFilesAndCleanDeletesTheSelectedOnes() throws Exception {
		File cache = file("game/cache/a.dat", 20);
		// The folder itself is kept, not the file: the log group reports game/log as one row named
		// "log", and 40 + 50 = 90 bytes.
		File logDir = file("game/log/one.txt", 40).getParentFile();
		file("game/log/two.txt", 50);
		File runLog = file("game/run.log", 10);
		File blog = file("blog/post.txt", 30);
		// A package folder under Android/data is expected in group 3 as a leftover, while the
		// app's own folder on the next line must survive the clean.
		File leftover = file("Android/data/com.gone.app/data.bin", 60);
		File ownData = file("Android/data/com.sydera.iphoneassess/files/keep.bin", 70);

		MobilePhoneCacheClearActivity activity = Robolectric.setupActivity(MobilePhoneCacheClearActivity.class);
		final View clear = activity.findViewById(R.id.mobile_phone_clear_button);
		// The scan runs off the main thread, and the clear button being enabled is the signal that
		// it has finished.
		idleUntil(() -> clear.isEnabled());
		ExpandableListView listView = activity.findViewById(R.id.mobile_phone_clear_listview);
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();

		assertEquals(20, group(adapter, 0).get("系统缓存").getCacheSize());
		Map<String, CacheEntity> logs = group(adapter, 1);
		assertEquals(2, logs.size());
		assertEquals(90, logs.get("log").getCacheSize());
		assertEquals(10, logs.get("run.log").getCacheSize());
		Map<String, CacheEntity> leftovers = group(adapter, 3);
		assertEquals(1, leftovers.size());
		assertEquals(60, leftovers.get("com.gone.app").getCacheSize());

		// Row order within the group is not fixed, so the position is found by identity with the
		// run.log entity.
		int runLogRow = logs.get("run.log") == adapter.getChild(1, 0) ? 0 : 1;
		// The row view is built fresh from the adapter, and clicking its check box must untick the
		// same CacheEntity held in the map.
		adapter.getChildView(1, runLogRow, false, null, listView).findViewById(R.id.phone_tool_item_check_cb).performClick();
		assertFalse(logs.get("run.log").isClear());
		clear.performClick();
		idleUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
		// Files and folders of ticked rows are gone; the unticked run.log, the non-matching blog
		// file and the app's own data remain.
		assertFalse(cache.exists());
		assertFalse(logDir.exists());
		assertFalse(leftover.exists());
		assertTrue(runLog.exists());
		assertTrue(blog.exists());
		assertTrue(ownData.exists());
		// After the clean, group 1 keeps only the unticked run.log row.
		assertEquals(1, adapter.getChildrenCount(1));
	}
}
