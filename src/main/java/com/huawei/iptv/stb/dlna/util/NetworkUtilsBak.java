/*
 * Looks up the IPv4 address and hardware address of a network interface chosen by name, using
 * java.net.NetworkInterface, and reports failures through the project Log class. getEffectMacaddr
 * tries eth0 first and then wlan0 through getNetMacaddr. getNetMacaddr formats each byte with
 * hexByte.
 */
package com.huawei.iptv.stb.dlna.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtilsBak {
    private static String TAG = NetworkUtilsBak.class.getSimpleName();

    private static final String NAME = "name";

    private static final String VALUE = "value";

    /**
     * network mode
     */
    private static final String NET_CUR_MOD = "network_current_mode";

    /**
     * get ip address
     * 
     * @param interfaceName
     *            interface name
     * @return ip address
     */
    public static String getIpaddr(String interfaceName) {
        String ip = null;
        if (interfaceName == null) {
            return ip;
        }

        NetworkInterface iface = null;
        try {
            // If getByName throws, the error is logged and iface stays null, so the null check
            // below returns null.
            iface = NetworkInterface.getByName(interfaceName);
        } catch (SocketException e) {
            Log.E("Get IP address error, interface = " + interfaceName, e);
        }

        if (iface == null) {
            Log.E(TAG, "Network Interface is null");
            return ip;
        }

        Enumeration<InetAddress> enumAddr = iface.getInetAddresses();
        if (enumAddr == null) {
            Log.E(TAG, "can not get any ip");
            return ip;
        }

        // Returns the first address that is not loopback and is IPv4. An interface that has only
        // IPv6 or loopback addresses yields null.
        while (enumAddr.hasMoreElements()) {
            InetAddress inetAddress = enumAddr.nextElement();
            if (inetAddress != null && !inetAddress.isLoopbackAddress()) {
                if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                    ip = inetAddress.getHostAddress();
                    Log.I("get ip = " + ip);
                    return ip;
                }
            }
        }
        return ip;
    }

    /**
     * get mac address
     * 
     * @param interfaceName
     *            interface name
     * @return MAC address
     */
    public static String getNetMacaddr(String interfaceName) {
        if (interfaceName == null) {
            return null;
        }

        StringBuilder localsb = new StringBuilder();
        Enumeration<NetworkInterface> enumIface = null;
        try {
            enumIface = NetworkInterface.getNetworkInterfaces();
            if (enumIface == null) {
                return null;
            }

            while (enumIface.hasMoreElements()) {
                NetworkInterface iface = enumIface.nextElement();
                if (iface == null) {
                    continue;
                }

                // The interface name is matched case-insensitively, and only the first matching
                // interface that has a hardware address is formatted.
                if (!interfaceName.equalsIgnoreCase(iface.getName())) {
                    continue;
                }

                byte[] addr = iface.getHardwareAddress();
                if (addr == null) {
                    continue;
                } else {
                    // Each byte becomes two lowercase hex digits followed by a dot, and the
                    // trailing dot is then removed. For example, bytes 00 1A 2B give "00.1a.2b".
                    // An empty address array makes deleteCharAt(-1) throw, and that exception is
                    // caught.
                    for (byte mac : addr) {
                        localsb.append(hexByte(mac)).append(".");
                    }
                    try {
                        localsb.deleteCharAt(localsb.length() - 1);
                    } catch (StringIndexOutOfBoundsException ex) {
                        Log.E("Format MAC fail", ex);
                    }

                    Log.D(TAG, " Ethernet MAC : " + localsb.toString());
                    break;
                }
            }
        } catch (SocketException ex) {
            Log.E("getNetworkInterfaces fail", ex);
        }
        // Returns "" rather than null when no interface matches or none has a hardware address. It
        // returns null only for a null name or a null interface enumeration.
        return localsb.toString();
    }

    /**
     * get effect mac address
     * 
     * @return MAC address of eth0, or of wlan0 if eth0 has none
     */
    public static String getEffectMacaddr() {
        String mac = getNetMacaddr("eth0");
        // When the eth0 result counts as empty under StringUtils.isEmpty, the wlan0 lookup
        // replaces it.
        if (StringUtils.isEmpty(mac)) {
            mac = getNetMacaddr("wlan0");
        }
        return mac;
    }

    /**
     * hex byte to string
     * 
     * @param hexByte
     *            byte to format
     * @return two hex digits of the byte
     */
    public static String hexByte(byte hexByte) {
        // Integer.toHexString sign-extends a negative byte, so -1 gives "ffffffff". Taking the
        // last two characters keeps only the low byte: "000000ffffffff" gives "ff". The zero
        // prefix pads small values, so 0x0A gives "a", which becomes "000000a" and then "0a".
        String hex = "000000" + Integer.toHexString(hexByte);
        return hex.substring(hex.length() - 2);
    }
}
