package rxbus;

/** The user's computer is restarting: connecting waits out the restart countdown. */
public class RxBusEvent {
}
