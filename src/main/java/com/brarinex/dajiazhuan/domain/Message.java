package com.brarinex.dajiazhuan.domain;

/**
 * A message to the user, as the server sends it in a MessageResponse.
 */
public class Message {
}
