package events;

/** Connecting to the user's own computer timed out. */
public class ConnectEvent {
}
