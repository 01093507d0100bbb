/*
 * Holds the mutable base address that sendRequest prefixes to relative endpoint paths.
 */
package com.calberia.request;

public class AppUrlInterfaceManager {
    public static String baseUrl = "https://api.example:8080/apps/api/";
}
