package com.alratec.communication.sdk;

/** PROBE */
public class FileUtils {

}
