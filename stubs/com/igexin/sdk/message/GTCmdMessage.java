// Stand-in for Getui push's GTCmdMessage: the result of a command (set tag, feedback) sent to the push server.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
