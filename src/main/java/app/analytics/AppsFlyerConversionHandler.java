/*
 * Receives AppsFlyer install-attribution callbacks and turns the conversion map into a UTM label
 * string and a URL-style parameter string, both stored in preferences. UTM values also go into
 * DeepLinkTracker.utmParams. A deep_link_value in the map becomes DeepLinkTracker.deepLink unless
 * url info is already saved. After a success callback, even with a null map, it marks
 * App.analyticsInfoReady and broadcasts analyticsInfoReady and then
 * analyticsAppsflyerConversionReceived. A failure sends only the first broadcast, and
 * open-attribution callbacks do nothing.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evlemex.App;

import app.util.LanguageSettings;
import app.util.PrefsUtils;
import app.attribution.AppsFlyerData;
import strings.StringUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerConversionHandler implements AppsFlyerConversionListener {
    /**
     * Used only to reach LocalBroadcastManager for the readiness broadcasts.
     */
    public final Context context;

    public AppsFlyerConversionHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> conversionData) {
        if (conversionData != null) {
            StringBuilder builder = new StringBuilder();
            // The map is shared and created lazily, so entries from an earlier callback stay
            // unless a key is overwritten here.
            if (DeepLinkTracker.utmParams == null) {
                DeepLinkTracker.utmParams = new HashMap<>();
            }

            // Each key is read only when it holds a String; missing keys and other value types are
            // skipped without error.
            if (conversionData.containsKey("af_status") && conversionData.get("af_status") != null && conversionData.get("af_status") instanceof String) {
                String afStatus = (String) conversionData.get("af_status");

                // Organic installs get a fixed source and medium, and media_source and
                // af_cost_model are ignored; for example, af_status "Organic" gives
                // "utm_source=organic&utm_medium=organic".
                if (afStatus.equalsIgnoreCase("organic")) {
                    //organic
                    builder.append("utm_source=organic&utm_medium=organic");
                    DeepLinkTracker.utmParams.put("utm_source", "organic");
                    DeepLinkTracker.utmParams.put("utm_medium", "organic");
                } else {
                    //not organic
                    if (conversionData.get("media_source") != null && conversionData.get("media_source") instanceof String) {
                        String source = (String) conversionData.get("media_source");

                        // isValidValue drops blank, "null" and "undefined" values, so an unusable
                        // source leaves no utm_source pair at all.
                        if (DeepLinkTracker.isValidValue(source)) {
                            builder.append("utm_source=");
                            builder.append(source);
                            DeepLinkTracker.utmParams.put("utm_source", source);
                        }
                    }
                    if (conversionData.get("af_cost_model") != null && conversionData.get("af_cost_model") instanceof String) {
                        String costModel = (String) conversionData.get("af_cost_model");

                        if (DeepLinkTracker.isValidValue(costModel)) {
                            // An ampersand goes in only between pairs, so the label string never
                            // starts with one.
                            if (builder.length() > 0) {
                                builder.append("&");
                            }
                            builder.append("utm_medium=");
                            builder.append(costModel);
                            DeepLinkTracker.utmParams.put("utm_medium", costModel);
                        }
                    }
                }
            }
            if (conversionData.containsKey("campaign") && conversionData.get("campaign") != null && conversionData.get("campaign") instanceof String) {
                String campaign = (String) conversionData.get("campaign");

                if (DeepLinkTracker.isValidValue(campaign)) {
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append("utm_campaign=");
                    builder.append(campaign);
                    DeepLinkTracker.utmParams.put("utm_campaign", campaign);
                }
            }

            if (conversionData.containsKey("af_keywords") && conversionData.get("af_keywords") != null && conversionData.get("af_keywords") instanceof String) {
                String keywords = (String) conversionData.get("af_keywords");
                if (DeepLinkTracker.isValidValue(keywords)) {
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    builder.append("utm_term=");
                    builder.append(keywords);
                    DeepLinkTracker.utmParams.put("utm_term", keywords);
                }
            }

            // Ad set and ad are joined into one utm_content value; for example, af_adset "A1" and
            // af_ad "B2" give "A1||B2", and with only one present it stands alone.
            String adData = "";
            if (conversionData.containsKey("af_adset") && conversionData.get("af_adset") != null && conversionData.get("af_adset") instanceof String) {
                String adSet = (String) conversionData.get("af_adset");
                if (DeepLinkTracker.isValidValue(adSet)) {
                    adData = adSet;
                }
            }

            if (conversionData.containsKey("af_ad") && conversionData.get("af_ad") != null && conversionData.get("af_ad") instanceof String) {
                String ad = (String) conversionData.get("af_ad");
                if (DeepLinkTracker.isValidValue(ad)) {
                    if (!adData.isEmpty()) {
                        adData = adData.concat("||");
                    }
                    adData = StringUtils.concat(adData, ad);
                }
            }

            // An empty adData fails isValidValue, so no utm_content is written when neither key
            // had a usable value.
            if (DeepLinkTracker.isValidValue(adData)) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append("utm_content=");
                builder.append(adData);
                DeepLinkTracker.utmParams.put("utm_content", adData);
            }

            String utmLabels = builder.toString();
            // Spaces become underscores only in the stored string, while utmParams keeps the raw
            // values; a campaign "Spring Sale" is stored as utm_campaign=Spring_Sale.
            utmLabels = utmLabels.replace(" ", "_");
            AnalyticsTracker.bundleMissing = true;
            PrefsUtils.putString("apfl_utm_labels", utmLabels);

            // Copies the attribution bundle into an af_data_detect event and records in
            // bundleMissing whether that bundle existed.
            if (AnalyticsTracker.bundleMissing) {
                Bundle bundle = new Bundle();
                BaseBundle dataObj = AppsFlyerData.getBundle();

                if (dataObj != null) {
                    for (String key : dataObj.keySet()) {
                        bundle.putString(key, dataObj.getString(key));
                    }
                    AnalyticsTracker.bundleMissing = false;
                } else {
                    AnalyticsTracker.bundleMissing = true;
                }

                // lang is put after the copied keys, so it replaces any lang entry that came from
                // the bundle.
                bundle.putString("lang", LanguageSettings.getLanguageCode());

                FirebaseAnalytics.getInstance(App.context).logEvent("af_data_detect", bundle);
            }

            StringBuilder urlBuilder = new StringBuilder();

            // A String install_from_other_app value becomes the whole url info, and every other
            // key is skipped, including deep_link_value.
            if (conversionData.containsKey("install_from_other_app") && conversionData.get("install_from_other_app") instanceof String) {
                urlBuilder.append((String) conversionData.get("install_from_other_app"));
            } else {
                // Otherwise each String entry becomes key=value in the map's iteration order;
                // non-String values are left out.
                for (String key : conversionData.keySet()) {
                    if (conversionData.get(key) != null && conversionData.get(key) instanceof String) {
                        if (key.equals("deep_link_value")) {
                            // The deep link is taken only while the preferences hold no
                            // apfl_url_info key.
                            if (!App.getPrefs().contains("apfl_url_info")) {
                                DeepLinkTracker.deepLink = ((String) conversionData.get(key)).replace(" ", "_");
                            }
                        } else {
                            if (urlBuilder.length() > 0) {
                                urlBuilder.append("&");
                            }
                            urlBuilder.append(key);
                            urlBuilder.append("=");
                            urlBuilder.append((String) conversionData.get(key));
                        }
                    }
                }
            }

            // Written even when the string is empty, with spaces turned into underscores like the
            // UTM labels.
            PrefsUtils.putString("apfl_url_info", urlBuilder.toString().replace(" ", "_"));
        }

        // Runs even when the map was null, so receivers waiting for readiness still get
        // analyticsInfoReady.
        App.analyticsInfoReady = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("analyticsInfoReady"));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("analyticsAppsflyerConversionReceived"));
    }

    @Override
    public final void onConversionDataFail(String error) {
        // A failure still marks readiness, so receivers go on without attribution;
        // analyticsAppsflyerConversionReceived is not sent.
        App.analyticsInfoReady = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("analyticsInfoReady"));
    }

    @Override
    public final void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    @Override
    public final void onAttributionFailure(String error) {
    }
}
