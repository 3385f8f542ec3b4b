// Stand-in for Umeng analytics (com.umeng.analytics): analytics is not rebuilt; events are only recorded.
package com.umeng.analytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }
}
