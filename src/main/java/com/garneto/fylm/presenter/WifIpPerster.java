/*
 * getUserIp runs deviceAddress on an io thread through fromCallable and delivers the result to the
 * view on the main thread. An error, including a SocketException, reaches the error action, which
 * also reports an empty string, so getIp is called exactly once per request. deviceAddress scans
 * the interfaces, returns a wlan address at once and otherwise keeps the first IPv4 address it
 * met.
 */
package com.garneto.fylm.presenter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The device's own network (IPv4) address, as sent with sign-in rewards and withdrawals under
 * "wifiIp". Looked up off the main thread; the answer comes on the main thread, "" when the
 * device has no network address.
 */
public class WifIpPerster {

    public static void getUserIp(final WifIpView view) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws SocketException {
                return deviceAddress();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String ip) {
                        view.getIp(ip);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.getIp("");
                    }
                });
    }

    /** The first IPv4 address of an interface that is up and not loopback (Wi-Fi before mobile data). */
    private static String deviceAddress() throws SocketException {
        String found = "";
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Down and loopback interfaces are skipped, so lo never counts.
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                // IPv6 addresses are ignored, so an interface with only IPv6 contributes nothing.
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    // A wlan interface wins at once, even when an address from another interface
                    // was found earlier; e.g. rmnet0 then wlan0 returns wlan0's address.
                    if (nif.getName().startsWith("wlan")) {
                        return address.getHostAddress();
                    }
                    // Only the first address that isn't wlan is kept as the fallback.
                    if (found.isEmpty()) {
                        found = address.getHostAddress();
                    }
                }
            }
        }
        // Empty when no interface qualifies.
        return found;
    }
}
