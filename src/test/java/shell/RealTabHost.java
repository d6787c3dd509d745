package shell;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their real code under Robolectric (listed in
 * robolectric.properties), as on a phone: Robolectric's own shadow of TabHost keeps the tabs in a
 * list of its own and puts their indicators beside the TabWidget instead of in it, where the older
 * version's TabActivity looks for them.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabSpec's real setters, which TabHost.addTab reads. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
