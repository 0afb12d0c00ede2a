package events;

/** The daily sign-in state: status 1 while today's sign-in is still open. */
public class SignInEvent {

    private final int status;

    public SignInEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
