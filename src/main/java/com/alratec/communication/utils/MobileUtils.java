package com.alratec.communication.utils;

/** PROBE */
public class MobileUtils {

}
