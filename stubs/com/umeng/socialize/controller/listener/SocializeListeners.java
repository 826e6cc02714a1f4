// Stand-in for the Umeng share SDK (not served): the listener type the app declares.
package com.umeng.socialize.controller.listener;

public class SocializeListeners {
    public interface SnsPostListener {
    }
}
