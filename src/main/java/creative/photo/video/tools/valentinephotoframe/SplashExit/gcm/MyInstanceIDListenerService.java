package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import android.content.Intent;

import com.google.android.gms.iid.b;

import creative.photo.video.tools.valentinephotoframe.SplashExit.utils.AppConfig;

public class MyInstanceIDListenerService extends b {

    private void registerTokenIfNeeded() {

        if (!AppConfig.getBooleanPref(this, "token")) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    @Override
    public void a() {
        // A refreshed token has not reached the server yet, whatever was registered before.
        AppConfig.putBooleanPref(this, "token", false);
        registerTokenIfNeeded();
    }
}
