/*
 * Checked exception with a message, thrown for invalid move-generation input.
 */
package com.games.checkers.moves;

public class MoveException extends Exception {
    public MoveException(String message) {
        super(message);
    }
}
