/*
 * Holds a single flag telling whether the user is a manager; it is false unless set.
 */
package com.lanvivia.voicemodel.model;

public class AdminModel {
    public boolean isManager;
}
