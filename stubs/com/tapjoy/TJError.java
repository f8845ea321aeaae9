package com.tapjoy;

/** Stand-in for the Tapjoy SDK: why a placement request failed. */
public class TJError {
}
