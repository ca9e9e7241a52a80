/*
 * Application subclass that holds a student list any component can read or replace. At startup it
 * starts Crashlytics through Fabric and initialises OneSignal with a handler for opened
 * notifications. It then tags the device with the school from Config and the type PAI.
 * attachBaseContext installs MultiDex. When an opened notification carries an integer type, the
 * handler forwards the body, type and data to Core.observer_push.
 */
package com.elrilin.escolinhamultinivel;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.elrilin.escolinhamultinivel.models.Estudante;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {


    /**
     * The setter swaps the whole reference, so anyone still holding the old list will not see the
     * new one.
     */
    public List<Estudante> lista_estudantes = new ArrayList<Estudante>();

    public List<Estudante> getLista_estudantes(){
        return lista_estudantes;
    }

    public void setLista_estudantes(List<Estudante> lista_estudantes){
        this.lista_estudantes = lista_estudantes;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();


        try {
            JSONObject tags = new JSONObject();
            tags.put("ESCOLA", Config.ESCOLA);
            tags.put("TIPO", "PAI");
            // Sent after init so that OneSignal can target this device by school and by PAI type;
            // a JSON failure only logs, and startup continues.
            OneSignal.sendTags(tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate and before any class from a secondary
        // dex file is loaded.
        MultiDex.install(this);
    }

    /**
     * Handles an opened notification and forwards typed pushes to the registered push observer.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;
            String message = result.notification.payload.body;

            // additionalData is null when the push carries no extra fields; such pushes are
            // ignored.
            if (data != null) {
                try{
                    if (data.has("type")) {
                        // getInt throws if type is not numeric. The catch-all below logs it, so a
                        // malformed push never crashes the app.
                        int type = data.getInt("type");

                        // If no observer is registered when the notification is opened, the push
                        // is dropped.
                        if (Core.observer_push != null){
                            Core.observer_push.onPush(message,type,data);
                        }

                    }
                    Log.i("OneSignalExample", "Message: " + message);
                    Log.i("OneSignalExample", "Full additionalData: " + data.toString());
                }catch(Throwable t){
                    t.printStackTrace();
                }

            }

        }
    }
}
