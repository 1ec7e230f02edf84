// Stand-in for iFlytek's SpeechUtility (speech SDK set-up): there is no speech service to sign in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
