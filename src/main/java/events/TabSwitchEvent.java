package events;

/**
 * Posted on EventBus to switch the home's tab: type names where to go (999: the daily reward's
 * "go play"; 101 and 102: the cloud-computer tab's game library).
 */
public class TabSwitchEvent {
    private final int type;

    public TabSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
