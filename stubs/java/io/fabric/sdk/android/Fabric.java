// Stand-in for the Fabric SDK (a crash-reporting service, not served): keeps the kits it is
// started with; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static List<Kit> kits;

    public static void with(Context context, Kit... started) {
        kits = Arrays.asList(started);
    }

    public static List<Kit> getKits() {
        return kits;
    }
}
