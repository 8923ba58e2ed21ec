/*
 * Adds up ad revenue per day in shared preferences and tracks an Adjust event each time the daily
 * total crosses one of a fixed set of per-country thresholds. sendRevenueEvent builds the lookup
 * table on its first call. It reads the stored total through getPlayerRevenue, which also clears
 * the total when a new day has started, then adds the new amount and writes the result back
 * through setPlayerRevenue. Finally it compares the totals from before and after the addition
 * against the thresholds for the stored country. The running total, country code and refresh time
 * are the only state kept between calls.
 */
package org.cocos2dx.javascript;

import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustEventManager {
    /**
     * Table from lowercase two-letter country code to that country's thresholds, filled on first
     * use; each of the ten lists holds five entries in ascending revenue order, and a country
     * missing from the map never gets a threshold event.
     */
    private static Map<String , ArrayList<EventInfo>> revenueMap;

    /**
     * Called from the ad revenue callbacks with the revenue of one impression and the country code
     * reported by the ad SDK.
     */
    static void sendRevenueEvent(double revenue,String countryCode) {
        if(revenueMap == null){
             revenueMap = new HashMap<>();
            ArrayList<EventInfo> brlist = new ArrayList<>();
            revenueMap.put("br",brlist);
            brlist.add(new EventInfo(0.04280,"71ulhz"));
            brlist.add(new EventInfo(0.06440,"riy0i0"));
            brlist.add(new EventInfo(0.09660,"rb5m99"));
            brlist.add(new EventInfo(0.15110,"d0iir4"));
            brlist.add(new EventInfo(0.26400,"zck7w8"));

            ArrayList<EventInfo> idlist = new ArrayList<>();
            revenueMap.put("id",idlist);
            idlist.add(new EventInfo(0.01830,"r5brux"));
            idlist.add(new EventInfo(0.02720,"jlvhco"));
            idlist.add(new EventInfo(0.03990,"412oyb"));
            idlist.add(new EventInfo(0.06100,"5xkeq2"));
            idlist.add(new EventInfo(0.10570,"8jus82"));

            ArrayList<EventInfo> jplist = new ArrayList<>();
            revenueMap.put("jp",jplist);
            jplist.add(new EventInfo(0.28556600000,"syfd87"));
            jplist.add(new EventInfo(0.46583200000,"kjo6dm"));
            jplist.add(new EventInfo(0.68475400000,"qq4vt7"));
            jplist.add(new EventInfo(1.05625700000,"e168wz"));
            jplist.add(new EventInfo(1.81098400000,"f0hzs9"));

            ArrayList<EventInfo> mylist = new ArrayList<>();
            revenueMap.put("my",mylist);
            mylist.add(new EventInfo(0.05445100000,"qbm7zx"));
            mylist.add(new EventInfo(0.08142100000,"bvcrk7"));
            mylist.add(new EventInfo(0.12521000000,"ku4btp"));
            mylist.add(new EventInfo(0.19964900000,"mxp5wh"));
            mylist.add(new EventInfo(0.35226200000,"7s8vvt"));

            ArrayList<EventInfo> phlist = new ArrayList<>();
            revenueMap.put("ph",phlist);
            phlist.add(new EventInfo(0.02171200000,"vw0abo"));
            phlist.add(new EventInfo(0.03293400000,"6retec"));
            phlist.add(new EventInfo(0.05167800000,"8osz1u"));
            phlist.add(new EventInfo(0.08309500000,"r6dwbz"));
            phlist.add(new EventInfo(0.15000000000,"kzzgsb"));

            ArrayList<EventInfo> rulist = new ArrayList<>();
            revenueMap.put("ru",rulist);
            rulist.add(new EventInfo(0.05354100000,"6dnfoj"));
            rulist.add(new EventInfo(0.07710900000,"6c5xhm"));
            rulist.add(new EventInfo(0.11241300000,"g0rpn9"));
            rulist.add(new EventInfo(0.17454300000,"m58ssb"));
            rulist.add(new EventInfo(0.31460700000,"ts7rib"));

            ArrayList<EventInfo> zalist = new ArrayList<>();
            revenueMap.put("za",zalist);
            zalist.add(new EventInfo(0.06644000000,"teibws"));
            zalist.add(new EventInfo(0.09665600000,"oqfjyy"));
            zalist.add(new EventInfo(0.14577600000,"v2o8do"));
            zalist.add(new EventInfo(0.23501400000,"efyu4u"));
            zalist.add(new EventInfo(0.41986500000,"a5ungz"));

            ArrayList<EventInfo> thlist = new ArrayList<>();
            revenueMap.put("th",thlist);
            thlist.add(new EventInfo(0.05421000000 ,"s2wa8n"));
            thlist.add(new EventInfo(0.07241100000 ,"lv0gom"));
            thlist.add(new EventInfo(0.10102900000  ,"pjg501"));
            thlist.add(new EventInfo(0.15068900000  ,"ow8izj"));
            thlist.add(new EventInfo(0.25455200000,"lvj3c3"));

            ArrayList<EventInfo> arlist = new ArrayList<>();
            revenueMap.put("ar",arlist);
            arlist.add(new EventInfo(0.02791500000  ,"sxnz5k"));
            arlist.add(new EventInfo(0.03323000000  ,"tvljru"));
            arlist.add(new EventInfo(0.05950900000  ,"1oxgjc"));
            arlist.add(new EventInfo(0.09075900000  ,"3p5vjl"));
            arlist.add(new EventInfo(0.15099600000 ,"kgsxrp"));


            ArrayList<EventInfo> mxlist = new ArrayList<>();
            revenueMap.put("mx",mxlist);
            mxlist.add(new EventInfo(0.04720200000  ,"jxzsgz"));
            mxlist.add(new EventInfo(0.07048200000 ,"8ny5qk"));
            mxlist.add(new EventInfo(0.10225900000  ,"cdul1s"));
            mxlist.add(new EventInfo(0.15157200000 ,"y8zuos"));
            mxlist.add(new EventInfo(0.27761200000 ,"io3dyd"));

        }
        // Reading may zero the total when the stored refresh time falls on an earlier day, so
        // oldRevenue below is today's total only.
        PlayerRevenue pr = getPlayerRevenue();
        // The first non-empty country seen is stored, and after that the countryCode argument is
        // ignored.
        if(pr.countryCode.equals("")){
            pr.countryCode = countryCode;
        }
        double oldRevenue = pr.revenue;
        pr.revenue = pr.revenue + revenue;
        double newRevenue = pr.revenue;
        // The total is saved before the country lookup, so revenue keeps adding up even for
        // countries that have no thresholds.
        setPlayerRevenue(pr);
        // Lowercasing lets a code such as "BR" match the lowercase table keys.
        String ccode = pr.countryCode.toLowerCase();
        if(!revenueMap.containsKey(ccode))return;
        List<EventInfo> eventInfoList = revenueMap.get(ccode);

        // An event fires when the old total was below its threshold and the new total is at or
        // above it, so each threshold fires at most once per day. Example for "br": an old total
        // of 0.05 plus 0.05 gives 0.10, which passes 0.0644 and 0.0966 but not 0.1511, so two
        // events are tracked.
        for (int i = 0; i < eventInfoList.size(); i++) {
            EventInfo eventInfo = eventInfoList.get(i);
            double eveRev = eventInfo.revenue;
            if(oldRevenue < eveRev && newRevenue >= eveRev){
                AdjustEvent adjustEvent = new AdjustEvent(eventInfo.eventCode);
                // The event carries the whole daily total, not the single impression's amount; in
                // the example above both events report 0.10 USD.
                adjustEvent.setRevenue(newRevenue,"USD");
                Adjust.trackEvent(adjustEvent);
            }
        }
    }
    /**
     * Returns the stored record after applying the daily reset; when preferences are unavailable
     * it starts from zero revenue, an empty country and zero time.
     */
    private static PlayerRevenue getPlayerRevenue(){
        SharedPreferences prefs = AppActivity.getSharedPreferencesSettings();
        PlayerRevenue pr = new PlayerRevenue();
        if(prefs != null){
            // Revenue is stored as a float, so the double total loses precision on each round trip
            // through storage.
            double revenue = prefs.getFloat("revenue", 0);
            String ccode = prefs.getString("countryCode", "");
            long refreshTime = prefs.getLong("refreshTime", 0);
            pr.revenue = revenue;
            pr.countryCode = ccode;
            pr.refreshTime = refreshTime;
        }
        long nowTime = new Date().getTime();

        // A zero time means nothing has been stored yet, so the current time becomes the start and
        // revenue is not cleared.
        if(pr.refreshTime == 0){
            Log.i("getPlayerRevenue","---------> pr.refreshTime=0");
            pr.refreshTime = nowTime;
        }else{
            // Dividing epoch milliseconds by the day length gives whole days counted from midnight
            // UTC, so the reset happens at UTC midnight. For example, a stored day of 19000 and a
            // current day of 19001 clear the total.
            long day = nowTime / DateUtils.DAY_IN_MILLIS;
            long lastRefreshday = pr.refreshTime / DateUtils.DAY_IN_MILLIS;

            if(lastRefreshday < day){
                pr.revenue = 0;
                // The time is updated only on a reset, so within a day it keeps the first save of
                // that day.
                pr.refreshTime = nowTime;
            }
        }
        return pr;
    }


    /**
     * Writes all three fields together and commits synchronously, so the next getPlayerRevenue
     * call sees the new total.
     */
    private static void setPlayerRevenue(PlayerRevenue pr){
        SharedPreferences prefs = AppActivity.getSharedPreferencesSettings();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("revenue", (float) pr.revenue);
        editor.putString("countryCode", pr.countryCode);
        editor.putLong("refreshTime", pr.refreshTime);
        editor.commit();
    }
}
