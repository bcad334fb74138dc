package com.brarinex.dajiazhuan.cpa;

import com.jalvatia.v4.sdk.h;

public class MidiUserActivity extends h {
}
