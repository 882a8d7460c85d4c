// Stand-in for Forge's eventbus Event (not Forge's code): cancellation state.
package net.minecraftforge.eventbus.api;

/**
 * Keeps only cancellation state; Forge's Event also carries a result.
 */
public class Event {
    private boolean canceled;
    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }
}
