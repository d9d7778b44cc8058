package com.sydera.iphoneassess;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and shows no indicators; these two, with
 * no methods, let the framework's TabHost and TabSpec run, so the main screen's tab bar shows as on
 * a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
