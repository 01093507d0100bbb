/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.example.lemo.localshoping.bean.baoxiu;

public class Baoxiu_bean {
}
