/*
 * Inherits all behaviour from SdkActivity unchanged.
 */
package com.brarinex.dajiazhuan.cpa;

import com.jalvatia.v4.sdk.SdkActivity;

public class MidiUserActivity extends SdkActivity {
}
