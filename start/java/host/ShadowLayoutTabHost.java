/*
 * The host's TabHost: Robolectric's own shadows keep added tabs and their indicators in a list and put no
 * view in the TabWidget, where a phone adds one a tab. These let the TabHost's own code run, as on a phone.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Extends ShadowViewGroup only, so no TabHost method is replaced.
 */
@Implements(TabHost.class)
public class ShadowLayoutTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
