package com.lornelia.gamestream.core.bean;

/**
 * Marker for classes whose names and members must survive obfuscation (beans parsed by Gson,
 * listeners called from outside the module).
 */
public interface INoProguard {
}
