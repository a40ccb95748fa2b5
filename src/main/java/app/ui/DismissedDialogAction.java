package app.ui;

/**
 * Runs a dialog button's action once the dialog has closed (type 2).
 */
public final class DismissedDialogAction implements Runnable {
    public final Runnable action;
    public final int type;

    public DismissedDialogAction(Runnable action, int type) {
        this.action = action;
        this.type = type;
    }

    @Override
    public void run() {
        action.run();
    }
}
