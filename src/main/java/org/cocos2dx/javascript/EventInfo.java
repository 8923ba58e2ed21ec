package org.cocos2dx.javascript;

/**
 * One revenue threshold of a country and the Adjust event it fires.
 */
class EventInfo {
    double revenue;
    String eventCode;

    EventInfo(double revenue, String eventCode) {
        this.revenue = revenue;
        this.eventCode = eventCode;
    }
}
