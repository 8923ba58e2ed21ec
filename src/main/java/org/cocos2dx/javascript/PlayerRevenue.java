package org.cocos2dx.javascript;

/**
 * The player's stored ad revenue for the current UTC day.
 */
class PlayerRevenue {
    double revenue = 0;
    String countryCode = "";
    long refreshTime = 0;
}
