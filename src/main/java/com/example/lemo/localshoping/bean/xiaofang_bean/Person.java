/*
 * Declares an empty class with no fields or methods.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

public class Person {
}
