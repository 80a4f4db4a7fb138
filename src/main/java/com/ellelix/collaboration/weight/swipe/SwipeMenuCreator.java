/*
 * Callback that fills a given SwipeMenu with its buttons.
 */
package com.ellelix.collaboration.weight.swipe;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
