/*
 * Declares a contract with paired connect and disconnect calls that take and return nothing.
 */
package com.calberia.service;

public interface MyBinderInterface {
    void connect();
    void disconnect();
}
