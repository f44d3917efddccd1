// Stand-in for the Getui push SDK (com.getui:sdk, not served on Maven Central).
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
}
