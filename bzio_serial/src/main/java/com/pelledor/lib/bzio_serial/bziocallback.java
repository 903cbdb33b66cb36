/*
 * Implemented by the Context given to BZIO_serial to receive frame buffers.
 */
package com.pelledor.lib.bzio_serial;

public interface bziocallback {
    void datacallback(byte[] data);
}
