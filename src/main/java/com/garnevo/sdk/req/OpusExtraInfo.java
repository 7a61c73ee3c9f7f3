package com.garnevo.sdk.req;

/**
 * Extra description of Opus-coded audio sent with a speech request (only set when the codec is
 * Opus).
 */
public class OpusExtraInfo {
}
