/*
 * Raw Comparator that casts both arguments to String and orders them by String.compareTo; a
 * non-String argument throws ClassCastException.
 */
package com.calberia.utils;

import java.util.Comparator;

/**
 * 对字符串（字母表排序）进行排序
 *
 */
public class ComparatorImpl implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        String a = (String) o1;
        String b = (String) o2;
        return a.compareTo(b);
    }
}
