/*
 * Stand-in for vivo's push SDK (closed, on no public registry): the answer to turning push on
 * (0 on success).
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
