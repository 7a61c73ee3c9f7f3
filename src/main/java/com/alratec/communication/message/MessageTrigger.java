package com.alratec.communication.message;

/** SKELETON */
public class MessageTrigger {
}
