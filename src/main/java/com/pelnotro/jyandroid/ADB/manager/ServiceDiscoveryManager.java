/*
 * Looks for a wireless debugging service of this device (NSD/mDNS, e.g. "_adb-tls-connect._tcp"
 * or "_adb-tls-pairing._tcp") and posts the port of each one that resolves to an address of this
 * device into the given LiveData. A manager runs once: after stop (or a failed start) it stays
 * stopped, and its owner makes a new one.
 */
package com.pelnotro.jyandroid.ADB.manager;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.lifecycle.MutableLiveData;

import java.net.NetworkInterface;
import java.net.SocketException;

public class ServiceDiscoveryManager {
    public boolean stopped;

    private final NsdManager nsdManager;
    private final String serviceType;
    private final MutableLiveData<Integer> port;
    private boolean started;

    private final NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            stopped = true;
        }

        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        }

        public void onDiscoveryStarted(String serviceType) {
        }

        public void onDiscoveryStopped(String serviceType) {
        }

        public void onServiceFound(NsdServiceInfo serviceInfo) {
            nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                }

                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    try {
                        if (NetworkInterface.getByInetAddress(serviceInfo.getHost()) != null) {
                            port.postValue(serviceInfo.getPort());
                        }
                    } catch (SocketException e) {
                        // not an address of this device
                    }
                }
            });
        }

        public void onServiceLost(NsdServiceInfo serviceInfo) {
        }
    };

    public ServiceDiscoveryManager(Context context, String serviceType, MutableLiveData<Integer> port) {
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        this.serviceType = serviceType;
        this.port = port;
    }

    public void start() {
        if (started || stopped) return;
        started = true;
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    public void stop() {
        if (started && !stopped) nsdManager.stopServiceDiscovery(discoveryListener);
        stopped = true;
    }
}
