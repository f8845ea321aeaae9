package com.tapjoy;

/** Stand-in for the Tapjoy SDK: an action that placement content asks of the app. */
public interface TJActionRequest {
}
