package tube42.lib.util;

/**
 * Receiver of numeric events; the source is the object that sent the event and data is its
 * payload, which may be null.
 */
public interface EventDispatcher
{
    /**
     * Called on the sender's thread, which can be a timer or the splash thread.
     */
    public void dispatch(int id, Object o, Object data);
}
