package com.calberia.request;

public class AppUrlInterfaceManager {
    public static String baseUrl = "http://api.example:8080/apps/api/";
}
