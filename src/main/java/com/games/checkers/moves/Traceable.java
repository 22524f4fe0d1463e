package com.games.checkers.moves;

//marker interface
public interface Traceable {
}
