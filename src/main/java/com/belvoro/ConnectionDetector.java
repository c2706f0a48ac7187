package com.belvoro;

/**
 * Declared by SelectImage and not used yet.
 */
public class ConnectionDetector {
}
