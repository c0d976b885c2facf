/*
 * Maps an int product type code to one shared ICloud instance, building the matching
 * implementation the first time a code is asked for and keeping it in a static map, so later calls
 * with that code return the same object. The codes known here are 1001 and 1003 to 1007. Lookup,
 * creation and insertion all run under one lock on the map.
 */
package com.huawei.stb.cloud.CSFadace;

import com.huawei.stb.cloud.CSFadace.DROPBOX.DropBoxCloud;
import com.huawei.stb.cloud.CSFadace.MCLOUD.MCloud;
import com.huawei.stb.cloud.CSFadace.NETRIX.NetrixCloud;
import com.huawei.stb.cloud.CSFadace.QQ.QQCloud;
import com.huawei.stb.cloud.CSFadace.WOCLOUD.WoCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * CloudFactory
 * 
 * 按产品类型获取并缓存 ICloud 实例
 */
public class CloudFactory {
    /**
     * 所有产品对象都放在 clouds 这个map中，根据产品类型在map对象中取对应的产品对象
     */
    private static Map<Integer, ICloud> clouds = new HashMap<Integer, ICloud>();

    /** 
     * 获取ICloud 实例
     * @param cloudType 产品类型
     * @return 对应的ICloud实例，未知类型返回null
     */
    public static ICloud getCloud(int cloudType)
    {
        // Locking on the map makes the get-then-put sequence atomic. HashMap is not thread-safe,
        // so without the lock two threads asking for the same new code could both see null and
        // build two instances.
        synchronized(clouds)
        {
            ICloud tmp = clouds.get(cloudType);
            //判断客户端传过来的cloudType在map中是否存在，不存在则创建
            if(null == tmp)
            {
                // Any other code, for example 1002, reaches default and leaves tmp null. Nothing
                // is cached in that case, so each later call with that code runs the switch again
                // and again returns null.
                switch(cloudType)
                {
                    case 1001: {
                        tmp = new HWCloud();
                        break;
                    }
                    case 1003: {
                        tmp = new QQCloud();
                        break;
                    }
                    case 1004: {
                        tmp = new DropBoxCloud();
                        break;
                    }
                    case 1005: {
                        tmp = new NetrixCloud();
                        break;
                    }
                    case 1006: {
                        tmp = new MCloud();
                        break;
                    }
                    case 1007: {
                        tmp = new WoCloud();
                        break;
                    }
                    default:
                        break;
                }
                //判断cloud对象tmp是否创建成功，若创建成功，就放到clouds集合中
                if(null != tmp)
                {
                    // Only successfully built instances are stored, so the map never holds a null
                    // value for any key.
                    clouds.put(cloudType, tmp);
                }
            }
            return tmp;
        }
    }
}
