/*
 * Mutable carrier that pairs an event name string with a payload of generic type T. The
 * one-argument constructor leaves data null until setData is called.
 */
package app.bluetooth;

public class EventData<T> {
    private String event;
    private T data;

    public EventData(String event) {
        this.event = event;
    }

    public T getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public EventData(String event, T data) {
        this.event = event;
        this.data = data;
    }
}
