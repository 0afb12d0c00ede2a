package events;

/** The user's unread messages, counted again. */
public class MessageCountEvent {

    private final int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
