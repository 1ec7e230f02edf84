// Stand-in for Getui push's GTNotificationMessage: a notification shown by the push service (the app reads none of it).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
