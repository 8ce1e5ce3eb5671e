// Stand-in for the beacon stat module (com.tencent.beacontdm.stat.ModuleImpl): a singleton holding the event name
// configured for special serial numbering (none unless set).
package com.tencent.beacontdm.stat;

import android.content.Context;

public class ModuleImpl {
    private static ModuleImpl instance;
    public String specifiedSerialEventName;

    public static synchronized ModuleImpl getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleImpl();
        }
        return instance;
    }
}
