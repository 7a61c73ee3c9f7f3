package com.alratec.communication.httpretrofit;

/** SKELETON */
public class RetrofitClient {
}
