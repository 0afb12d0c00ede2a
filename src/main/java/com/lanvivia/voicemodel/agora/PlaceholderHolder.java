/*
 * Declares an empty public class in the agora package with no members.
 */
package com.lanvivia.voicemodel.agora;

public class PlaceholderHolder {

}
