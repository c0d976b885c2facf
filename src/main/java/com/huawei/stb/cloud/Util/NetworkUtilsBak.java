/*
 * Finds a named network interface's first non-loopback IPv4 address and formats an interface's
 * hardware address as two-digit hex bytes joined by dots. getEffectMacaddr builds on
 * getNetMacaddr: it tries eth0 first and falls back to wlan0 when that gives nothing.
 * getNetMacaddr turns each byte into text through hexByte. No state is kept between calls, and
 * failures are logged and returned as null or empty results instead of being thrown.
 */
package com.huawei.stb.cloud.Util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtilsBak
{
    private static String TAG = "NetworkUtilsBak";
    
    private static final String NET_CUR_MOD = "network_current_mode";
    
    private static final String NAME = "name";
    
    private static final String VALUE = "value";
    
    public static boolean bNetConnected = true;

    /****************************************************
    *  Get Interface Ip.
    *  @param  :    name , Interface name.
    *  @return :    Address string , exception: null.
    *  @note   :    Get the Interface ip address.
    *****************************************************/
    public static String getIpaddr(String name)
    {
        String ip = null;
        if (null == name)
        {
            return null;
        }
        
        NetworkInterface mInterface = null;
        try
        {
            // A SocketException is only logged and leaves mInterface null, so a failed lookup and
            // an unknown name both reach the null check below and return null.
            mInterface = NetworkInterface.getByName(name);
        }
        catch (SocketException e)
        {
            Log.E("Get IP address error, interface = " + name, e);
        }
        
        if (mInterface == null)
        {
            Log.E(TAG, "Network Interface is null");
            return null;
            
        }
        
        Enumeration<InetAddress> mIp = mInterface.getInetAddresses();
        if (null == mIp)
        {
            Log.E(TAG, "can not get any ip");
            return null;
        }
        
        // traverse all ip address
        for (; mIp.hasMoreElements();)
        {
            // Addresses are checked in the order the interface reports them, and the first one
            // that is not loopback and whose text form is IPv4 is returned. An interface with only
            // loopback or IPv6 addresses leaves ip null.
            InetAddress ipAddress = mIp.nextElement();
            if (null != ipAddress)
            {
                if (!ipAddress.isLoopbackAddress())
                {
                    if (InetAddressUtils.isIPv4Address(ipAddress.getHostAddress()))
                    {
                        /** only ip v4 address **/
                        ip = ipAddress.getHostAddress();
                        Log.I("get ip = " + ip);
                        return ip;
                    }
                }
            }
        }
        
        return ip;
    }

    /****************************************************
    *  Get Interface MAC.
    *  @param  :    name , Interface name.
    *  @return :    MAC string on success, empty string if the interface
    *               has no MAC, null if name is null or no interface exists.
    *  @note   :    Get the Interface mac address.
    *****************************************************/
    public static String getNetMacaddr(String name)
    {
        // Null is returned only for a null name or a null enumeration. An unmatched name, an
        // interface without a hardware address, or a SocketException all return the empty
        // builder's "" instead.
        if (null != name)
        {
            StringBuilder sb = new StringBuilder();
            try
            {
                Enumeration<NetworkInterface> mac = NetworkInterface.getNetworkInterfaces();
                if (null == mac)
                {
                    return null;
                }
                while (mac.hasMoreElements())
                {
                    NetworkInterface ni = mac.nextElement();
                    // Names are compared ignoring case, so "ETH0" matches eth0. A match without a
                    // hardware address is skipped and the search goes on; the loop stops only at a
                    // match that has one.
                    if (null != ni && name.equalsIgnoreCase(ni.getName()))
                    {
                        byte[] macs = ni.getHardwareAddress();
                        if (null != macs)
                        {
                            // format each byte as two hex digits, separated by '.'
                            for (byte b : macs)
                            {
                                sb.append(hexByte(b));
                                sb.append(".");
                            }
                            try
                            {
                                // Drops the trailing dot, so bytes 0x00, 0x1a, 0xff give
                                // "00.1a.ff". For a zero-length address the builder is empty, so
                                // index -1 throws; that is caught and logged, and "" is returned.
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            catch (StringIndexOutOfBoundsException e)
                            {
                                Log.E("Format MAC fail", e);
                            }
                            Log.D(TAG, " Ethernet MAC : " + sb.toString());
                            break;
                        }
                    }
                }
            }
            catch (SocketException e)
            {
                Log.E("getNetworkInterfaces fail", e);
            }
            return sb.toString();
        }
        return null;
    }

    public static String hexByte(byte b) 
    {
        // Integer.toHexString sign-extends a negative byte, so -1 becomes "ffffffff". Prefixing
        // zeros and keeping the last two characters gives "ff" for it and "05" for 5.
        String s = "000000" + Integer.toHexString(b);
        return s.substring(s.length() - 2);
    }

   public static String getEffectMacaddr() {
        String macAddress =getNetMacaddr("eth0");
        // isEmpty treats null and "" alike, so either result from eth0 triggers the wlan0 lookup,
        // and that result is returned as is.
        if (true == StringUtils.isEmpty(macAddress))
        {
        	 macAddress = getNetMacaddr("wlan0");
        }
        return macAddress;
    }

	public static void refreshNCSSNetStatus() {
	}

}
