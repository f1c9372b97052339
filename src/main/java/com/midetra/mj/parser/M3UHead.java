package com.midetra.mj.parser;

// The #EXTM3U header: the app reads nothing of it
public class M3UHead {
}
