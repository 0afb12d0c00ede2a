package callback;

/** An action run once a check has let it through. */
public interface ActionCallback {
    void callback();
}
