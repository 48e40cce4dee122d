/*
 * The host's TabActivity: Robolectric's own shadow hands out a new, empty TabHost, where a phone hands the
 * screen the TabHost of its layout (@android:id/tabhost). This one does what the phone does.
 */
package host;

import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

@Implements(TabActivity.class)
public class ShadowTabHostActivity extends ShadowActivityGroup {
	@RealObject private TabActivity realTabActivity;

	@Implementation
	protected TabHost getTabHost() {
		// Null if the layout has no @android:id/tabhost. getTabWidget then throws
		// NullPointerException.
		return (TabHost) realTabActivity.findViewById(android.R.id.tabhost);
	}

	@Implementation
	protected TabWidget getTabWidget() {
		return getTabHost().getTabWidget();
	}
}
