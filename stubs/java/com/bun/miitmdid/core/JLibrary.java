// Stand-in for the OAID device-id SDK's JLibrary (native loader): nothing to load on this host.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
