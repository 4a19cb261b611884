/*
 * Global static slot that lets dialogs reach the client list's adapter; it is null until set.
 */
package com.velnofen.model;

import com.velnofen.clients.ClientAdapter;

public class AdapterHolder {
    public static ClientAdapter adapter = null;
}
