package com.games.checkers;

import com.games.checkers.moves.Board;

/**
 * The game's settings and the board in play, as the move rules read them. The app's screens are
 * not part of this library.
 */
public class MainActivity {
    /** Queen captures keep only the longest sequences across all directions. */
    public static boolean strictMaxCapture;
    /** When a queen of the side to move can capture, DraughtsMoveGenerator holds its men back. */
    public static boolean queenCapturePriority;
    /** The game in progress; EightByEightRules reads it to tell whether a jumped piece is a queen. */
    public static Board board;
}
