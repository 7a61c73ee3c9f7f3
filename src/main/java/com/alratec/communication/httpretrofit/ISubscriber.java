package com.alratec.communication.httpretrofit;

/** SKELETON */
public interface ISubscriber<T> {
}
