/*
 * Integer command codes passed in JSON between JavaScript and ZgSDK to pick ad actions or
 * notifications.
 */
package com.rentevik;

class Cmd {
    static public int SHOW_BANNER_AD = 1;
    static public int SHOW_INTERSITIAL = 2;
    static public int SHOW_REWARDVIDEO = 3;
    static public int SDK_INIT = 4;
    static public int BANNER_CLOSE_TO_JS = 5;
    static public int CHECK_BANNER_IS_OPEN = 6;
}
