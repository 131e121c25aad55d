package com.dravirel.sdk;

/**
 * Handed to onPayResult.
 */
public class PayResult {
}
