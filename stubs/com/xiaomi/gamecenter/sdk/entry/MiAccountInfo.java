package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Xiaomi game SDK's account of a signed-in player; the project reads none of it.
 */
public class MiAccountInfo {
}
