package org.cocos2dx.javascript;

/**
 * The MREC ad. initAd does not create it.
 */
public class MRECAd {
}
