// Stand-in for iFlytek's SpeechError: why speech recognition gave no result.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
