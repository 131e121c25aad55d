package com.dravirel.sdk;

/**
 * Handed to onInitResult once the channel's init has finished.
 */
public class InitResult {
}
