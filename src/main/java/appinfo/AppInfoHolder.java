/*
 * Keeps one process-wide AppInfo in a static field. AppInfo carries an ads type name and a list of
 * AdmobAdsId entries, each naming a banner, an interstitial and a video unit, all read through
 * getters.
 */
package appinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app configuration the server would send (ad type and AdMob unit ids per screen).
 * Nothing in the app fetches it, so appInfo stays null and the ad managers take their
 * no-config paths.
 */
public class AppInfoHolder {
    public static AppInfo appInfo;

    public static class AppInfo {
        private String adsType;
        /**
         * Starts as an empty list, so a constructed AppInfo never hands back null here.
         */
        private List<AdmobAdsId> admobAdsId = new ArrayList<>();

        public String getAdsType() {
            return adsType;
        }

        public List<AdmobAdsId> getAdmobAdsId() {
            return admobAdsId;
        }
    }

    public static class AdmobAdsId {
        private String banner;
        private String interstitial;
        private String video;

        public String getBanner() {
            return banner;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public String getVideo() {
            return video;
        }
    }
}
