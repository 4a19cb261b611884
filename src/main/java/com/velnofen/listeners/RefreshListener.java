/*
 * Host callback a fragment invokes after a language change to trigger a refresh.
 */
package com.velnofen.listeners;

public interface RefreshListener {
    void refresh();
}
