// Stand-in for JPush (cn.jpush.android.service.DActivity): the wake-up activity; it wakes the app's push service and closes.
package cn.jpush.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DActivity extends Activity {
    public static final String SERVICE_ACTION = "cn.jiguang.user.service.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            startService(new Intent(SERVICE_ACTION).setPackage(getPackageName()));
        } catch (Exception ignored) {
        }
        finish();
    }
}
