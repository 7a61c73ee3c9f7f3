package com.alratec.communication; public class Zz {}
