package cn.shuzilm.core;

/** Stand-in for the Shuzilm device-id SDK's answer: the id, or null where there is none. */
public interface Listener {
    void handler(String id);
}
