package creative.photo.video.tools.valentinephotoframe.SplashExit.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.b;

import creative.photo.video.tools.valentinephotoframe.R;

public class RegistrationIntentService extends IntentService implements TokenRegistrar.TokenCallback {

    private static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            com.google.android.gms.iid.a instanceID = com.google.android.gms.iid.a.c(this);
            String token = instanceID.a(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            registerWithServer(token);
            subscribeToTopics(token);

            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }

    private void registerWithServer(String token) {
        TokenRegistrar tokenRegistrar = new TokenRegistrar();
        tokenRegistrar.registerToken(RegistrationIntentService.this, token);
    }

    private void subscribeToTopics(String token) {
        b pubSub = b.a(this);
        for (String topic : topics) {
            pubSub.a(token, "/topics/" + topic, null);
        }
    }

    @Override
    public void onTokenRegistered(boolean status) {
        stopSelf();
    }
}
