/*
 * Bridges JavaScript and the ad wrapper in both directions. JavaScript passes JSON command strings
 * to cmdDisp, which posts them to a Handler; handleMessage parses the cmd field and calls
 * CsjSDKWraper. Results go back as JSON through runJs, which evaluates ZgNative.javaCallback or
 * ZgNative.cmdDisp on the GL thread. init must run before any non-null cmdDisp, because myHandler
 * is only created there.
 */
package com.rentevik;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ZgSDK {
    /**
     * Created in init with the no-argument constructor, so it is bound to the looper of the thread
     * that calls init, and every command is handled on that thread.
     */
    static Handler myHandler;

    public static void runJs(final String str){
        // Evaluation is queued onto the Cocos2d-x GL thread rather than run on the calling thread,
        // so this returns before the script runs.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }
    static public void javaCallback(JSONObject data){
        // The JSON text is inlined as an object literal, for example {"sid":7,"isSuccess":true}
        // becomes ZgNative.javaCallback({"sid":7,"isSuccess":true}).
        String str = String.format("ZgNative.javaCallback(%s)",data.toString());
        runJs(str);
    }

    public static void bannerCloseCmd(){
        final JSONObject json = new JSONObject();
        try {
            json.put("cmd",Cmd.BANNER_CLOSE_TO_JS);
            // With cmd 5 this evaluates ZgNative.cmdDisp({"cmd":5}); a JSONException from put only
            // prints a stack trace and sends nothing.
            final String str = String.format("ZgNative.cmdDisp(%s)",json.toString());
            runJs(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cmdDisp(String str) {
        // Null returns before myHandler is touched, so the call inside init is safe even though
        // the handler does not exist yet.
        if(str==null){
            return;
        }
        Message msg = myHandler.obtainMessage();
        Bundle data = new Bundle();
        // The payload travels in the message Bundle under the key "str", which handleMessage reads
        // back.
        data.putString("str", str);
        msg.setData(data);
        myHandler.sendMessage(msg);
    }

    static public void init(){
        Log.e("cyk","zgSDK init");

        cmdDisp(null);

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Malformed JSON or a missing cmd throws JSONException, which is caught below, so
                // a bad command is logged and dropped.
                Bundle data = msg.getData();
                String str = data.getString("str");
                Log.e("cyk",str);

                try {
                    JSONObject json = new JSONObject(str);
                    int cmd = json.getInt("cmd");
                    // The cmd checks are independent ifs; since cmd holds one value, at most one
                    // branch runs.
                    if(cmd==Cmd.SHOW_BANNER_AD){
                        CsjSDKWraper.getInstance().showBannerAd();
                    }
                    if(cmd==Cmd.SHOW_INTERSITIAL){
                        CsjSDKWraper.getInstance().showIntersitialAd();
                    }
                    if(cmd==Cmd.SHOW_REWARDVIDEO){
                        CsjSDKWraper.getInstance().showRewardAd(new CsjSDKWraper.AdShowCallck() {
                            @Override
                            public void onCallback(boolean isSuccess, String msg) {
                                Log.e("cyk","reward is " + isSuccess);

                                // The reply is sent only when the request carried a sid, and msg
                                // is added only when non-null; for example {"cmd":3,"sid":7} after
                                // a verified view replies {"sid":7,"isSuccess":true}.
                                if(json.has("sid")){
                                    try {
                                        int sid = json.getInt("sid") ;

                                        JSONObject retJson = new JSONObject();
                                        retJson.put("sid",sid);
                                        retJson.put("isSuccess",isSuccess);
                                        if(msg!=null){
                                            retJson.put("msg",msg);
                                        }

                                        javaCallback(retJson);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    if(cmd==Cmd.CHECK_BANNER_IS_OPEN){
                        // Reads the wrapper's banner field directly; it is non-null only while a
                        // rendered banner is attached.
                        boolean isOpen = CsjSDKWraper.getInstance().mBanerAdView != null;
                        // Here sid is required: without it getInt throws, the catch below prints
                        // the stack trace, and JavaScript gets no reply.
                        int sid = json.getInt("sid");
                        JSONObject result = new JSONObject();
                        result.put("sid",sid);
                        result.put("BANNER_IS_OPEN",isOpen);
                        ZgSDK.javaCallback(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
