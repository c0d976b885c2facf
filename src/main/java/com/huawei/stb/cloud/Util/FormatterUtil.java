package com.huawei.stb.cloud.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the int-to-constant lookup of an enum that implements IntEnum.
 */
public class FormatterUtil {
    public static <E extends Enum<E> & IntEnum> Map<Integer, E> map(Class<E> enumClass) {
        Map<Integer, E> map = new HashMap<Integer, E>();
        for (E e : enumClass.getEnumConstants()) {
            map.put(e.toInt(), e);
        }
        return map;
    }
}
