package tube42.lib.util;

/**
 * Sends an event to a dispatcher.
 */
public final class Events
{
    public static void send(EventDispatcher listener, int id, Object source, Object data)
    {
        // listener must not be null. The event is handled before send returns.
        listener.dispatch(id, source, data);
    }
}
