/*
 * Shows a splash screen while a background task downloads a JSON config from the URL in a string
 * resource and picks ad unit ids for this app's package. The ids go into public static fields that
 * other screens read. If mobile or Wi-Fi is connected, a thread waits five seconds before opening
 * MainActivity; otherwise MainActivity opens at once. The splash wait and the config download run
 * independently, and neither waits for the other.
 */
package com.ixritec.luffypiecepiano;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSplahs extends Activity {
    /**
     * These three fields stay empty until ConfigLoadTask finds a matching entry, and they remain
     * unchanged on any download or JSON failure.
     */
    public static String interstitialAdId = "";
    public static String bannerAdId = "";
    public static String activeAdNetwork = "";
    static String packageName;
    static String configUrl = "";

    /**
     * Only mobile and Wi-Fi are checked; the method returns true if either reports CONNECTED, and
     * every other transport counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_splahs);
        // Both static values must be set before the task starts, because its background thread
        // reads them.
        packageName = getApplicationContext().getPackageName();
        configUrl = getResources().getString(R.string.jason);
        new ConfigLoadTask().execute();

        // With neither mobile nor Wi-Fi connected, MainActivity opens at once.
        if (isNetworkAvailable()) {
            // Sleeps 3000 ms and then 2000 ms, five seconds in all, and the finally block opens
            // MainActivity even if the thread is interrupted.
            Thread splashThread = new Thread() {
                @Override
                public void run() {

                    try {
                        //Uygulama ayakta kalış süresi
                        SystemClock.sleep(3000);
                        // Wait given period of time
                        Thread.sleep(2000);

                    } catch (InterruptedException ex) {
                    } finally {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        HomeSplahs.this.finish();
                    }


                }
            };

            splashThread.start();

        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Downloads the config and fills the static ad fields from inside doInBackground;
     * onPostExecute adds nothing.
     */
    private class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        String response = "";

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                URL url = new URL(configUrl);

                HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
                InputStream in = httpurlconnection.getInputStream();

                BufferedReader r = new BufferedReader(new InputStreamReader(in));

                // Lines are joined without separators until readLine reports the end of the
                // stream.
                String line = "";
                while (line != null) {
                    line = r.readLine();
                    response = response + line;
                }
                r.close();
                httpurlconnection.disconnect();
                try {

                    JSONObject jObject = new JSONObject(response);
                    JSONArray jArray = jObject.getJSONArray("data");


                    // Every entry in "data" is checked. The entry whose "package_name" equals this
                    // package sets the ids, and if several entries match, the last one wins.
                    for (int i = 0; i < jArray.length(); i++) {

                        if (packageName.equals(jArray.getJSONObject(i).getString("package_name"))) {
                            activeAdNetwork = jArray.getJSONObject(i).getString("active_ads");
                            // The value "fb" selects the fb_inter and fb_banner keys, and any
                            // other value selects ad_inter and ad_banner.
                            if (activeAdNetwork.equals("fb")) {
                                interstitialAdId = jArray.getJSONObject(i).getString("fb_inter");
                                bannerAdId = jArray.getJSONObject(i).getString("fb_banner");
                            } else {
                                interstitialAdId = jArray.getJSONObject(i).getString("ad_inter");
                                bannerAdId = jArray.getJSONObject(i).getString("ad_banner");
                            }

                        }
                    }

                } catch (JSONException e) {

                    // A body that is not valid JSON only prints a trace, and the fields keep
                    // whatever values they already had.
                    e.printStackTrace();
                }


            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {

                // A failed connection or read also only prints a trace.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
}
