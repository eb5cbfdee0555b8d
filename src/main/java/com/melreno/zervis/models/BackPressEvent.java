package com.melreno.zervis.models;

/**
 * Bus event a fragment posts to ask its activity to go back.
 */
public class BackPressEvent {

    /**
     * Name of the fragment that posted the event.
     */
    private final String source;

    public BackPressEvent(String source) {
        this.source = source;
    }
}
