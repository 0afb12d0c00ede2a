package events;

/** The app's start-up data came in: the pages that show it ask again. */
public class InitEvent {
}
