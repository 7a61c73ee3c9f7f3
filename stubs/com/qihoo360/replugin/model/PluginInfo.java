package com.qihoo360.replugin.model;

/** Stand-in for RePlugin's description of an installed plug-in (none is installed here). */
public class PluginInfo {
}
