/*
 * Holds a session's numeric id and name. The idValid flag becomes true only when parseId succeeds
 * or the two-argument constructor runs, and nothing here sets it back to false.
 */
package com.lornelia.games.communication.dlstream;

public class SessionInfo {
    private int id;
    private String name = "";
    private boolean idValid;
    /**
     * A string that Integer.parseInt rejects, such as "12a" or null, leaves both id and idValid as
     * they were; "42" sets id to 42 and marks it valid.
     */
    public void parseId(String idString) {
        try {
            this.id = Integer.parseInt(idString);
            this.idValid = true;
        } catch (NumberFormatException e) {}
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIdValid() {
        return this.idValid;
    }

    public String getName() {
        return this.name;
    }

    public SessionInfo(String name) {
        this.name = name;
    }

    public SessionInfo() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public SessionInfo(String name, int id) {
        this.name = name;
        this.id = id;
        this.idValid = true;
    }

 
}
