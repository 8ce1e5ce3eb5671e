// Stand-in for the beacon core's log id (com.tencent.beacontdm.core.info.a_2): made once from a UUID, kept in
// preferences, then returned.
package com.tencent.beacontdm.core.info;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {
    public static synchronized String g(Context context) {
        SharedPreferences sp = context.getSharedPreferences("beacontdm_info", Context.MODE_PRIVATE);
        String id = sp.getString("log_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("log_id", id).apply();
        }
        return id;
    }
}
